/*
 * Signs a user in. onCreate fills in the account and password saved by an earlier successful
 * login, and when the ISUPGRADE preference flag is set it first raises an upgrade prompt that
 * cannot be dismissed. Pressing the login button runs VerifyData, which trims both inputs into the
 * account and password fields. Login then sends them as a JSON body through WQHttpUtils, with the
 * handler as the reply target. The handler parses the reply and either saves the first returned
 * user to SPUtil and opens MainActivity, or shows the server's remark. In either case it closes
 * the progress dialog that Login created.
 */
package com.ralvotra.zkbs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvotra.test.updeta.DownLoadActivity;
import com.ralvotra.weights.DialogUtils;
import com.ralvotra.weights.SpotsDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 登陆界面
 */
public class LoginActivity extends Activity implements View.OnClickListener {
    /**
     * Set to the newest LoginActivity in onCreate and never cleared in this class, so it keeps
     * pointing at the activity even after finish().
     */
    public static LoginActivity instance = null;

    /**
     * These four views are bound by ViewUtils.inject in onCreate and stay null until that call
     * runs.
     */
    @ViewInject(R.id.et_login_account)
    EditText et_login_account;
    @ViewInject(R.id.et_login_password)
    EditText et_login_password;
    @ViewInject(R.id.bt_login_go)
    Button bt_login_go;
    @ViewInject(R.id.tv_login_register)
    TextView tv_login_register;
    /**
     * Written only by VerifyData and read by Login, so Login relies on VerifyData having run just
     * before it. onCreate uses same-named locals that leave these untouched.
     */
    private String account, password;

    /**
     * Replaced with a new SpotsDialog on every Login call; the handler cancels whichever dialog
     * was assigned last.
     */
    private SpotsDialog dialog;


    /**
     * Created on the main thread, so handleMessage runs on the UI thread. When msg.what is 999 it
     * only shows a toast; otherwise it reads msg.obj as the reply's JSON text.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 999) {
                Utils.showToast(LoginActivity.this, "请检查网络");
            } else {
                String json = (String) msg.obj;
                // The reply nests its data under UserLoginAppResult, and the three Record values
                // are read from that inner object. A RecordStatus of "1" takes the success branch;
                // anything else shows RecordRemark.
                String result = JsonUtils.getJsonParam(json, "UserLoginAppResult");
                String recordStatus = JsonUtils.getJsonParam(result, "RecordStatus");
                String recordRemark = JsonUtils.getJsonParam(result, "RecordRemark");
                String recordDetail = JsonUtils.getJsonParam(result, "RecordDetail");

                if (recordStatus.equals("1")) {      //登录成功

                    List<User> user = JsonUtils.parseList(recordDetail, User.class);
                    // On a success status, a null or empty user list leads to nothing beyond
                    // closing the dialog below: no navigation and no message.
                    if (user != null && user.size() > 0) {
                        // Only the first user is stored. account and password are the keys
                        // onCreate reads back to fill in the form next time.
                        SPUtil.put(LoginActivity.this, "account", user.get(0).getUserName());
                        SPUtil.put(LoginActivity.this, "password", user.get(0).getUserPassword());
                        SPUtil.put(LoginActivity.this, "UserType", user.get(0).getUserType());
                        SPUtil.put(LoginActivity.this, "UserNum", user.get(0).getUserNum());
                        Utils.startActivity(LoginActivity.this, MainActivity.class);
                        // finish() removes the login screen, so Back from MainActivity does not
                        // return to it.
                        finish();
                    }
                } else {
                    Utils.showToast(LoginActivity.this, recordRemark);
                }
            }
            // Runs after the 999 branch and after every parsed reply, so the progress dialog is
            // closed once any message is handled here.
            DialogUtils.cancelDialog(dialog);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);
        ViewUtils.inject(this);
        instance = this;
        // The prompt opens on top of the login form, and the form below is still filled in.
        if (SPUtil.getBoolean(this, "ISUPGRADE")) {
            showUpdateDialog();
        }

        // These locals shadow the account and password fields; only VerifyData sets the fields.
        String account = SPUtil.getString(this, "account");
        String password = SPUtil.getString(this, "password");
        if (!TextUtils.isEmpty(account)) {
            et_login_account.setText(account);
        }
        if (!TextUtils.isEmpty(password)) {
            et_login_password.setText(password);
        }
        bt_login_go.setOnClickListener(this);
        tv_login_register.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_register:         //注册
                Utils.startActivity(LoginActivity.this, RegisterActivity.class);
                break;
            case R.id.bt_login_go:       //登录
                // The && short-circuits. When isFastDoubleClick returns true, VerifyData is not
                // called, so there is no validation toast and no second request.
                if (!Utils.isFastDoubleClick() && VerifyData()) {
                    Login();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The account is checked before the password, so with both blank only the account prompt
     * appears. Whitespace-only input counts as blank because of trim.
     */
    private boolean VerifyData() {
        boolean result = false;
        account = et_login_account.getText().toString().trim();
        password = et_login_password.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(LoginActivity.this, "请输入您的账号", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(LoginActivity.this, "请输入您的密码", Toast.LENGTH_SHORT).show();
        } else {
            result = true;
        }
        return result;
    }

    private void Login() {

        dialog = new SpotsDialog(this);
        DialogUtils.showDialog(this,dialog);

        // The JSON is built by hand and each %s sits inside quotes, so both values are escaped
        // before formatting.
        String value = "{\"UserName\": \"%s\",\"PassWord\": \"%s\"}";
        // 转义引号和反斜杠，避免破坏JSON结构
        String safeAccount = account.replace("\\", "\\\\").replace("\"", "\\\"");
        // Backslashes are doubled before quotes are escaped, because in the other order the
        // backslash added for a quote would itself be doubled. For example, a"b becomes a\"b,
        // giving "PassWord": "a\"b"; the reversed order would yield a\\"b, where the quote ends
        // the string early.
        String safePassword = password.replace("\\", "\\\\").replace("\"", "\\\"");
        String mJson = String.format(value, safeAccount, safePassword);
        WQHttpUtils.toSendHttp(mJson, handler, Urls.UserLoginApp);
    }

    @Override
    public void onBackPressed() {
        // Back terminates the whole process with System.exit(0) instead of just closing this
        // activity.
        System.exit(0);
    }

    private void toDownload() {
        // Reads the key spelled UpAdress, which has to match the spelling used wherever the
        // address is stored. The value reaches DownLoadActivity as the url extra.
        String upAddress = SPUtil.getString(this, "UpAdress");
        Log.e("UpAdress", upAddress);
        Intent intent = new Intent(this, DownLoadActivity.class);
        intent.putExtra("url", upAddress);
        startActivity(intent);
    }

    /***
     * 更新版本弹框
     */
    private void showUpdateDialog() {
        // With setCancelable(false) below, Back and outside taps cannot close this prompt. The
        // user must choose download or cancel, and cancel ends the process.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setMessage(SPUtil.getString(this, "UPDATECONTENT")
                + "\n\n" + "安装包大小：" + SPUtil.getString(this, "BAGSIZE"))
                .setTitle("升级提示");

        builder.setPositiveButton("下载更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // On Wi-Fi the download starts at once. On mobile data, or with no network at all,
                // the user is asked again through showMobileDataDialog.
                if (isWifi(LoginActivity.this)) {
                    toDownload();
                } else {
                    showMobileDataDialog();
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                System.exit(0);
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * 判断当前网络环境是否为wifi
     *
     * @param context
     * @return
     */
    public boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and that case counts as not
        // Wi-Fi.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null
                && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    /**
     * A second confirmation for downloads off Wi-Fi. Like the first prompt it cannot be dismissed,
     * and its cancel button also exits the process.
     */
    private void showMobileDataDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setMessage("当前不在wifi环境下，会消耗您的流量，继续下载吗？").setTitle(
                "提示");
        builder.setPositiveButton("继续下载更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                toDownload();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                System.exit(0);
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }
}
