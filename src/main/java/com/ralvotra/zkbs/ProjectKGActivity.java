/*
 * Lists the on/off projects. On creation, and again on each pull-to-refresh, it posts a request of
 * Type "1" to the project-detail endpoint. The handler parses the reply into Projects and binds
 * them to the list through a new ProjectAdapter. The handler is the only code that writes the
 * projects field or changes the adapter. An empty or unsuccessful result reveals the no-data
 * label, which the refresh hides again before it re-requests.
 */
package com.ralvotra.zkbs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * 项目管理 开关项目
 */
public class ProjectKGActivity extends Activity {
    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView listview;
    private List<Projects> projects;
    private TextView tv_noData;
    /**
     * Created on the UI thread while the activity is constructed, so replies delivered here run on
     * that thread and may touch the views directly.
     */
    private Handler handler=new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==999)//访问网络失败
            {
                Utils.showToast(ProjectKGActivity.this, "请检查网络");
            }else {
                // The reply is nested. The outer key wraps an object whose RecordStatus "1" means
                // success and whose RecordDetail holds the project array.
                String response=(String)msg.obj;
                Log.e("GetProjectDetailResult", response);
                String result=JsonUtils.getJsonParam(response,"GetProjectDetailResult");
                String recordStatus=JsonUtils.getJsonParam(result,"RecordStatus");
                String recordDetail=JsonUtils.getJsonParam(result,"RecordDetail");
                if(recordStatus.equals("1"))
                {
                    if(projects!=null&&projects.size()>0)
                    {
                        // The old list is emptied and the change announced first. If the new
                        // result is then empty, the old adapter stays attached but shows no rows
                        // beside the no-data label.
                        projects.clear();
                        ((BaseAdapter) listview.getAdapter()).notifyDataSetChanged();//通知列表数据已清空
                    }
                    // This assigns a fresh list instead of filling the old one, so each non-empty
                    // reply gets a new adapter rather than updating the previous one.
                    projects=JsonUtils.parseList(recordDetail, Projects.class);
                    if(projects!=null&&projects.size()>0) {
                        ProjectAdapter adapter = new ProjectAdapter(ProjectKGActivity.this,projects);
                        listview.setAdapter(adapter);
                    }else
                    {
                        tv_noData.setVisibility(View.VISIBLE);//暂无设备显示
                    }
                }else {
                    tv_noData.setVisibility(View.VISIBLE);//暂无设备显示
                }

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_kaiguan);
        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipeRefreshLayout);
        listview = (ListView)findViewById(R.id.listview);
        tv_noData = (TextView) findViewById(R.id.tv_noData);
        http();
        initRefreshing();

    }

    /**
     * 根据状态访问网络
     *
     */
    private void http() {
        String value="{\"Type\": \"%s\"}";
        // Type "1" picks this screen's project category; the dimming screen sends "2" to the same
        // endpoint. The body sent here is {"Type": "1"}.
        String mJson=String.format(value,"1");
        WQHttpUtils.toSendHttp(mJson,handler,Urls.GetProjectDetail);
    }

    /**
     * 下拉刷新
     */
    @SuppressLint("InlinedApi")
    private void initRefreshing() {
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        /* 下拉刷新监听 */
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh()
            {
                // The reload runs 2000 ms after the pull. The spinner is stopped right after the
                // request is sent, before its reply arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_noData.setVisibility(View.GONE);
                        http();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 2000);

            }
        });
    }
}
