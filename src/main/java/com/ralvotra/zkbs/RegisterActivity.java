/*
 * Registers a new user. On creation it fetches the partner units and turns their names into an
 * array for a single-choice dialog; picking one stores its index in num. Submitting checks the
 * phone, the password and that a unit was picked, then posts the user record built from them. When
 * that reply's status is "1", it shows a confirmation dialog whose button closes the screen. The
 * units list, the name array and num are shared by the two handlers and the click code, and must
 * stay index-aligned.
 */
package com.ralvotra.zkbs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户注册
 */
public class RegisterActivity extends Activity implements View.OnClickListener {
    @ViewInject(R.id.et_register_phone) EditText et_register_phone;
    @ViewInject(R.id.et_register_password) EditText et_register_password;
    @ViewInject(R.id.ll_register_units) LinearLayout ll_register_units;
    @ViewInject(R.id.tv_register_units) TextView tv_register_units;
    @ViewInject(R.id.bt_register_go) Button bt_register_go;
    @ViewInject(R.id.rl_register_back) RelativeLayout rl_register_back;
    /**
     * Parsed units, in the same order as array, so the index picked in the dialog also selects the
     * unit number sent on submit.
     */
    private List<UnitsRegister> list;
    /**
     * Stays null until a successful, non-empty units reply arrives. While it is null, tapping the
     * units row does nothing.
     */
    private String [] array;
    /**
     * Handles the units reply. On a status other than "1", or an empty list, nothing is shown and
     * array keeps its previous value.
     */
    private Handler handler=new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==999)//访问网络失败
            {
                Utils.showToast(RegisterActivity.this, "请检查网络");
            }else {
                String response=(String)msg.obj;
                Log.e("GetUnitsResult", response);
                String result=JsonUtils.getJsonParam(response,"GetUnitsResult");
                String recordStatus=JsonUtils.getJsonParam(result,"RecordStatus");
                String recordDetail=JsonUtils.getJsonParam(result,"RecordDetail");
                if(recordStatus.equals("1"))
                {
                    list=JsonUtils.parseList(recordDetail, UnitsRegister.class);
                    if(list!=null&&list.size()>0)
                    {
                        List<String> units=new ArrayList<>();
                        for(int i=0;i<list.size();i++)
                        {
                            units.add(list.get(i).getUnitsName());
                        }
                        array = units.toArray(new String[units.size()]);
                    }
                }

            }
        }
    };
    /**
     * 注册提交回调
     */
    private Handler handler1=new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==999)//访问网络失败
            {
                Utils.showToast(RegisterActivity.this, "请检查网络");
            }else {
                String response=(String)msg.obj;
                Log.e("AddUserResult", response);
                String result=JsonUtils.getJsonParam(response,"AddUserResult");
                String recordStatus=JsonUtils.getJsonParam(result,"RecordStatus");
                // Any status other than "1" leaves the screen unchanged, with no message.
                if(recordStatus.equals("1"))
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(RegisterActivity.this, AlertDialog.THEME_HOLO_LIGHT);
                    builder.setMessage("注册成功");
                    builder.setTitle("提示");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The screen closes only after the user acknowledges the
                                    // success dialog.
                                    finish();

                                }
                            });
                            builder.create().show();
                }

            }
        }
    };
    /**
     * Index of the chosen unit; it stays -1 until the user picks one in the dialog.
     */
    private int num=-1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_register);
        ViewUtils.inject(this);
        // The units request always sends the fixed value "001" as UserNum.
        http("001");
        bt_register_go.setOnClickListener(this);
        ll_register_units.setOnClickListener(this);
        rl_register_back.setOnClickListener(this);
    }

    /**
     * 访问网络
     */
    private void http(String unitNum) {
        String value="{\"UserNum\": \"%s\"}";
        String mJson=String.format(value,unitNum);
        WQHttpUtils.toSendHttp(mJson,handler,Urls.GetUnits);
    }
    private void register(String phone,String password,String unitNum) {
        // UserNum is sent empty, UserSource is fixed, UserType is "2", and the phone fills both
        // UserPhone and UserName.
        String value="{\"UserNum\": \"%s\",\"UserSource\": \"appAndroid\",\"UserPhone\": \"%s\",\"UserType\": \"%s\",\"UserName\": \"%s\",\"UserPassword\": \"%s\",\"UserRoleList\": [{\"UnitsNum\":\"%s\"}]}";
        // 转义引号和反斜杠，避免破坏JSON结构
        String safePhone = phone.replace("\\", "\\\\").replace("\"", "\\\"");
        // Backslashes are doubled before quotes are escaped, so the backslash added for a quote is
        // not doubled again. For example, a"b\c becomes a\"b\\c.
        String safePassword = password.replace("\\", "\\\\").replace("\"", "\\\"");
        // The arguments must follow the placeholder order: empty user number, phone, type "2",
        // phone again as the name, password, then unit number.
        String mJson=String.format(value,"",safePhone ,"2" ,safePhone ,safePassword,unitNum);
        WQHttpUtils.toSendHttp(mJson,handler1,Urls.AddUser);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.rl_register_back:
                finish();
                break;
            case R.id.ll_register_units:
                // Without a loaded units array, the tap is ignored. Passing -1 opens the dialog
                // with no item checked.
                if(array!=null&&array.length>0) {
                    new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setTitle("请选择合作单位").setSingleChoiceItems(array
                            , -1, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    tv_register_units.setTextColor(Color.rgb(0, 0, 0));
                                    tv_register_units.setText(array[which]);
                                    // The dialog index is kept instead of the name, so submit can
                                    // look up the unit number in list at the same position.
                                    num=which;
                                    dialog.dismiss();

                                }
                            }).show();
                }
                break;
            case R.id.bt_register_go:
                // The submit steps run only when Utils.isFastDoubleClick returns false.
                if(!Utils.isFastDoubleClick())
                {
                   String phone= et_register_phone.getText().toString().trim();
                   String password= et_register_password.getText().toString().trim();
                    if(TextUtils.isEmpty(phone))
                    {
                        Utils.showToast(RegisterActivity.this,"请填写账号");
                        return;
                    }
                    if(TextUtils.isEmpty(password))
                    {
                        Utils.showToast(RegisterActivity.this,"请填写密码");
                        return;
                    }
                    // num is still -1 both when no unit was picked and when the units never
                    // loaded, so this single message covers both cases.
                    if(num==-1)
                    {
                        Utils.showToast(RegisterActivity.this,"网络异常，请关闭当前界面重试");
                        return;
                    }
                    // Indexing list with num is valid because array was built from list in the
                    // same order.
                    register(phone,password,list.get(num).getUnitsNum());
                }
                break;
        }
    }

}
