/*
 * Splash screen: it creates the RALVOTRA/downloads folder on external storage, fades the logo in
 * over one second, then asks the GetUpdateBag service whether a newer package exists for the
 * current version name. getVerHandler receives the reply and stores the update flag, package size,
 * download address and notes through SPUtil. Whichever way the reply goes, it then opens
 * LoginActivity and closes this page.
 */
package com.ralvotra.zkbs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;

import com.ralvotra.test.updeta.Common;

import java.io.File;
import java.util.List;

/**
 * 程序欢迎页面
 */

public class WelcomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        iv_welcome= (ImageView) findViewById(R.id.iv_welcome);

        //如果没有文件夹,就新建一个文件夹，用来存储文件
        File file = new File(Environment.getExternalStorageDirectory()+"/RALVOTRA/downloads/");
        // mkdirs also creates any missing parent folders, so one call makes the whole path.
        if (!file.exists())
        {
            file.mkdirs();
        }
        startAnimation();
    }

    private ImageView iv_welcome;

    /**
     * 开启透明动画
     */
    private void startAnimation() {
        //透明动画
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(1000);
        animationSet.addAnimation(alphaAnimation);
        iv_welcome.startAnimation(animationSet);

        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //获取当前的版本号
                Log.e("versionName", Common.getVerName(WelcomeActivity.this)+"");
                 // Runs only after the fade ends, so the request goes out about one second after
                 // the page starts.
                 checkVersion(Common.getVerName(WelcomeActivity.this)+"");
                //延时操作
                try {
                    // This pause runs on the main thread, and getVerHandler was created on that
                    // same thread. It cannot handle the reply until the pause returns, so the
                    // splash stays up at least half a second longer.
                    Thread.sleep(500);
                } catch (InterruptedException e1) {

                }
            }
        });
    }
    private Handler getVerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 999) {
                // 不能检查更新也进入登录页; 提示用Toast, 因为本页随即关闭
                Utils.showToast(WelcomeActivity.this, "请检查当前网络");
            } else {
                // The reply is read in two layers: GetUpdateBagResult holds a JSON string, and
                // RecordStatus and RecordDetail are read from it next. Only a RecordStatus of "1"
                // leads on to the version list.
                String json = (String) msg.obj;
                Log.e("获取版本信息原始json", json);
                String result = JsonUtils.getJsonParam(json, "GetUpdateBagResult");
                String RecordStatus = JsonUtils.getJsonParam(result, "RecordStatus");
                String RecordDetail = JsonUtils.getJsonParam(result, "RecordDetail");
                if (RecordStatus.equals("1")) {
                    List<MyVersionInfo> list = JsonUtils.parseList(RecordDetail, MyVersionInfo.class);

                    // Only the first entry of the list is used, and its own status of "1" means an
                    // update is required.
                    MyVersionInfo myVersionInfo = list.get(0);
                    if (myVersionInfo.getStatus().equals("1")) {

                        SPUtil.put(WelcomeActivity.this, "ISUPGRADE", true);//需要更新
                        SPUtil.put(WelcomeActivity.this, "BAGSIZE", myVersionInfo.getBagSize());
                        SPUtil.put(WelcomeActivity.this, "UpAdress", myVersionInfo.getUpdateUrl());
                        String text = myVersionInfo.getUpdateContent();
                        // Full-width commas in the notes become line breaks, so "A，B" is stored as
                        // "A" and "B" on two lines.
                        SPUtil.put(WelcomeActivity.this, "UPDATECONTENT", text.replaceAll("，", "\n"));
                    } else {
                        SPUtil.put(WelcomeActivity.this, "ISUPGRADE", false);//不需要更新
                    }

                } else {
                    SPUtil.put(WelcomeActivity.this, "ISUPGRADE", false);//不需要更新
                }
            }
            // Reached on every branch, including the failure code, so the app moves on to login
            // whenever a reply message arrives.
            Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
            WelcomeActivity.this.startActivity(intent);
            WelcomeActivity.this.finish();
        }
    };

    private void checkVersion(String bagNo) {
        String json = "{\"userType\": \"%s\",\"SystemType\": \"%s\",\"versionnum\": \"%s\"}";
        // Fills the template in order: userType "worker", SystemType "android", and versionnum set
        // to the version name passed in.
        String requestJson = String.format(json, "worker", "android", bagNo);
        WQHttpUtils.toSendHttp(requestJson, getVerHandler, Urls.GetUpdateBag);
    }
}
