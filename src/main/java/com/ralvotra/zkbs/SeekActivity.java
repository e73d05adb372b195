/*
 * Shows up to five saved search terms, lets the user run a new search or repeat a saved one, and
 * records each new term under the SPUtil keys "seek1" to "seek5". onCreate hides the empty slots
 * and puts the first free one into seekView. The go button starts Seek2Activity with the trimmed
 * term as the "body" extra, then writes the term into that slot, or shifts all five down when no
 * slot is free. Tapping a slot calls returnGo, which starts Seek2Activity with that slot's text.
 * seekView links onCreate and onClick, so it must be recomputed after every save.
 */
package com.ralvotra.zkbs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class SeekActivity extends Activity implements View.OnClickListener {
    @ViewInject(R.id.rl_seek_back)
    RelativeLayout rl_seek_back;
    @ViewInject(R.id.iv_seek_go)
    ImageView iv_seek_go;
    @ViewInject(R.id.et_seek_ss)
    EditText et_seek_ss;

    @ViewInject(R.id.tv_seek_history1)
    TextView tv_seek_history1;
    @ViewInject(R.id.tv_seek_history2)
    TextView tv_seek_history2;
    @ViewInject(R.id.tv_seek_history3)
    TextView tv_seek_history3;
    @ViewInject(R.id.tv_seek_history4)
    TextView tv_seek_history4;
    @ViewInject(R.id.tv_seek_history5)
    TextView tv_seek_history5;

    // history slot that the next search is saved into
    private TextView seekView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_seek);
        ViewUtils.inject(this);
        String seek1 = SPUtil.getString(this, "seek1");
        String seek2 = SPUtil.getString(this, "seek2");
        String seek3 = SPUtil.getString(this, "seek3");
        String seek4 = SPUtil.getString(this, "seek4");
        String seek5 = SPUtil.getString(this, "seek5");


        // Slots are checked from 5 down to 1, so the last assignment wins and seekView ends at the
        // lowest-numbered empty slot. With seek1 to seek3 filled it is tv_seek_history4; with all
        // five filled it stays null.
        if (TextUtils.isEmpty(seek5)) {
            seekView = tv_seek_history5;
            tv_seek_history5.setVisibility(View.GONE);
        } else {
            tv_seek_history5.setText(seek5);
        }
        if (TextUtils.isEmpty(seek4)) {
            seekView = tv_seek_history4;
            tv_seek_history4.setVisibility(View.GONE);
        } else {
            tv_seek_history4.setText(seek4);
        }
        if (TextUtils.isEmpty(seek3)) {
            seekView = tv_seek_history3;
            tv_seek_history3.setVisibility(View.GONE);
        } else {
            tv_seek_history3.setText(seek3);
        }
        if (TextUtils.isEmpty(seek2)) {
            seekView = tv_seek_history2;
            tv_seek_history2.setVisibility(View.GONE);
        } else {
            tv_seek_history2.setText(seek2);
        }
        if (TextUtils.isEmpty(seek1)) {
            seekView = tv_seek_history1;
            tv_seek_history1.setVisibility(View.GONE);
        } else {
            tv_seek_history1.setText(seek1);
        }
        iv_seek_go.setOnClickListener(this);
        rl_seek_back.setOnClickListener(this);
        tv_seek_history1.setOnClickListener(this);
        tv_seek_history2.setOnClickListener(this);
        tv_seek_history3.setOnClickListener(this);
        tv_seek_history4.setOnClickListener(this);
        tv_seek_history5.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_seek_back:
                finish();
                break;
            case R.id.iv_seek_go:

                // The term is trimmed, so input of only spaces counts as empty and shows the toast
                // instead of searching.
                String body = et_seek_ss.getText().toString().trim();
                if (!TextUtils.isEmpty(body)) {
                    Intent intent = new Intent(SeekActivity.this, Seek2Activity.class);
                    intent.putExtra("body", body);
                    startActivity(intent);

                    // 五条记录都已存满: 最早的一条让位, 其余依次前移, 新的存入第五条
                    if (seekView == null) {
                        // No free slot: copy seek2..seek5 into seek1..seek4, which drops the
                        // oldest term, then target seek5. The ascending order matters, because
                        // each step reads key i+1 before a later step overwrites it; a descending
                        // loop would copy seek5 into every key.
                        for (int i = 1; i < 5; i++) {
                            SPUtil.put(SeekActivity.this, "seek" + i, SPUtil.getString(SeekActivity.this, "seek" + (i + 1)));
                        }
                        seekView = tv_seek_history5;
                    }
                    // Exactly one of these branches matches, because seekView is non-null here and
                    // always refers to one of the five slot views.
                    if (seekView == tv_seek_history1) {
                        SPUtil.put(SeekActivity.this, "seek1", body);
                    }
                    if (seekView == tv_seek_history2) {
                        SPUtil.put(SeekActivity.this, "seek2", body);
                    }
                    if (seekView == tv_seek_history3) {
                        SPUtil.put(SeekActivity.this, "seek3", body);
                    }
                    if (seekView == tv_seek_history4) {
                        SPUtil.put(SeekActivity.this, "seek4", body);
                    }
                    if (seekView == tv_seek_history5) {
                        SPUtil.put(SeekActivity.this, "seek5", body);
                    }
                    // 下一次搜索存入此时的第一个空位
                    TextView[] slots = {tv_seek_history1, tv_seek_history2, tv_seek_history3, tv_seek_history4, tv_seek_history5};
                    // Rescan the stored keys from 5 down to 1 so the lowest empty key wins, as in
                    // onCreate. If the search above filled seek4 while seek5 is still empty,
                    // seekView becomes tv_seek_history5. Once seek5 is filled it stays null, so
                    // the next search shifts the list.
                    seekView = null;
                    for (int i = slots.length; i > 0; i--) {
                        if (TextUtils.isEmpty(SPUtil.getString(SeekActivity.this, "seek" + i))) {
                            seekView = slots[i - 1];
                        }
                    }
                } else {
                    Utils.showToast(SeekActivity.this, "内容不得为空");
                }
                break;
            case R.id.tv_seek_history1:
                returnGo(tv_seek_history1);
                break;
            case R.id.tv_seek_history2:
                returnGo(tv_seek_history2);
                break;
            case R.id.tv_seek_history3:
                returnGo(tv_seek_history3);
                break;
            case R.id.tv_seek_history4:
                returnGo(tv_seek_history4);
                break;
            case R.id.tv_seek_history5:
                returnGo(tv_seek_history5);
                break;
        }
    }

    /**
     * Starts Seek2Activity with the slot's displayed text as the "body" extra and leaves the
     * stored history untouched; a slot with empty text does nothing.
     */
    private void returnGo(TextView tv) {
        String body = tv.getText().toString().trim();
        if (!TextUtils.isEmpty(body)) {
            Intent intent = new Intent(SeekActivity.this, Seek2Activity.class);
            intent.putExtra("body", body);
            startActivity(intent);
        }

    }
}
