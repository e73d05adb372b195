/*
 * Shows device search results. The keyword passed in the "body" extra is sent as a device-list
 * query for the saved user. The handler binds the returned devices to the list through a
 * MainAdapter and shows how many were found. No request is made when the extra is missing or
 * empty, so the count text stays as the layout defines it.
 */
package com.ralvotra.zkbs;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class Seek2Activity extends Activity {
    @ViewInject(R.id.rl_seek2_back) RelativeLayout rl_seek2_back;
    @ViewInject(R.id.tv_seek2_num) TextView tv_seek2_num;
    @ViewInject(R.id.lv_seek_list) ListView lv_seek_list;
    private List<Device> device;
    private MainAdapter adapter;
    /**
     * Runs on the UI thread that built the activity, so it can set the count text and adapter
     * directly.
     */
    private Handler handler=new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==999)//访问网络失败
            {
                Utils.showToast(Seek2Activity.this, "请检查网络");
            }else {
                String response=(String)msg.obj;
                Log.e("GetDevicesListResult", response);
                String result= JsonUtils.getJsonParam(response, "GetDevicesListResult");
                String recordStatus=JsonUtils.getJsonParam(result,"RecordStatus");
                String recordDetail=JsonUtils.getJsonParam(result, "RecordDetail");
                // RecordStatus "1" marks success; the devices are in RecordDetail inside the same
                // nested result object.
                if(recordStatus.equals("1"))//获取数据成功
                {
                    if(device!=null&&device.size()>0)
                    {
                        device.clear();
                    }
                    device=JsonUtils.parseList(recordDetail, Device.class);
                    // A success status with no devices leaves the count text and list unchanged.
                    // Only a status other than "1" shows the zero-result text.
                    if(device!=null&&device.size()>0) {
                        // For example, a reply with 3 devices gives "共搜索到3个结果".
                        tv_seek2_num.setText("共搜索到"+device.size()+"个结果");
                        adapter=new MainAdapter(Seek2Activity.this,device,1);
                        // A new adapter replaces the old one on each successful search, rather
                        // than updating the previous list.
                        lv_seek_list.setAdapter(adapter);
                    }
                }else {
                    //没有数据
                    tv_seek2_num.setText("共搜索到 0 个结果");
                }

            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_seek2);
        ViewUtils.inject(this);
        String seekContent=getIntent().getStringExtra("body");
        if(!TextUtils.isEmpty(seekContent)) {
            http(seekContent);
        }
        rl_seek2_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Seek2Activity.this.finish();
            }
        });
    }

    private void http(String body) {
        Log.e("",body);
        String value="{\"UserNum\": \"%s\",\"deviceNum\": \"%s\",\"keywords\": \"%s\",\"unitNum\": \"%s\",\"locate\": \"%s\",\"PageIndex\": \"%s\",\"PageSize\": \"%s\",\"Status\": \"%s\"}";
        // The arguments follow the placeholder order: stored user number, empty device number, the
        // keyword, empty unit and location, page 1, page size 10000 and status "0". With one page
        // of 10000, a single request returns up to 10000 matching devices.
        String mJson=String.format(value,SPUtil.getString(this,"UserNum"),"",body ,"","","1" ,"10000","0");
        WQHttpUtils.toSendHttp(mJson,handler,Urls.GetDevicesList);
    }
}
