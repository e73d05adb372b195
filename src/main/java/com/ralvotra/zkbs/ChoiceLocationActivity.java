/*
 * Station picker screen where the user enters a station name; the search button passes the trimmed
 * name to MainActivity as the "location" extra. Tapping the input field fills in a default name
 * and rebuilds the station list field, while the back area closes the screen. Every click goes
 * through the single onClick handler, which picks the action by view id.
 */
package com.ralvotra.zkbs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class ChoiceLocationActivity extends Activity implements View.OnClickListener {

    private RelativeLayout rl_back;
    protected static final int RESULT_CLOSE = 0;
    private Button search;

    private EditText et_location;
    private String location;
    /**
     * Rebuilt with the same 29 station names on every tap of the input field; null until the first
     * tap.
     */
    private List<String> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        search = (Button) findViewById(R.id.iv_search);
        et_location = (EditText) findViewById(R.id.et_location);
        // Kept as a local because the title is set once here and never changed.
        TextView title = (TextView) findViewById(R.id.tv_title);

        rl_back = (RelativeLayout) findViewById(R.id.rl_back);


        // This activity is the listener for all three views, so any new clickable view also needs
        // a case in onClick.
        search.setOnClickListener(this);
        rl_back.setOnClickListener(this);
        et_location.setOnClickListener(this);
        title.setText("选择站点");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                // Only a non-blank name opens MainActivity; VerifyData also stores it in location,
                // which searchLocation reads.
                if (VerifyData()) {
                    searchLocation();
                }
                break;
            case R.id.rl_back:
                // Closes this screen without starting a search.
                finish();
                break;
            case R.id.et_location:
                // Overwrites whatever was typed, so a search right after this tap sends this
                // default name.
                et_location.setText("北安河");
                // A fresh list each tap replaces the old one, so repeated taps never pile up
                // duplicates.
                list = new ArrayList<>();
                list.add("温阳路");
                list.add("稻香湖路");
                list.add("永丰");
                list.add("北安河");
                list.add("屯佃");
                list.add("永丰南");
                list.add("西北旺");
                list.add("马连洼");
                list.add("肖家河");
                list.add("西苑");
                list.add("万泉河桥");
                list.add("苏州街");
                list.add("苏州桥");
                list.add("万寿寺");
                list.add("国家图书馆");
                list.add("二里沟");
                list.add("甘家口");
                list.add("玉渊潭东门");
                list.add("木樨地");
                list.add("达官营");
                list.add("红莲南里");
                list.add("丽泽商务区");
                list.add("丰益桥南");
                list.add("丰台");
                list.add("丰台南路");
                list.add("富丰桥");
                list.add("看丹");
                list.add("榆树庄");
                list.add("宛平城");

                break;
            default:
                break;
        }
    }


    /**
     * True only for non-empty trimmed input; blank or whitespace-only input shows a toast and
     * returns false. Sets location as a side effect, so it must run before searchLocation.
     */
    private boolean VerifyData() {
        boolean mark = false;
        location = et_location.getText().toString().trim();
        if (TextUtils.isEmpty(location)) {
            Toast.makeText(this, "查询站点不能为空", Toast.LENGTH_SHORT).show();
        } else {
            mark = true;
        }
        return mark;
    }


    /**
     * Uses location from the last VerifyData call. This activity is not finished here, so it stays on
     * the back stack.
     */
    private void searchLocation() {
        Intent intent = new Intent(ChoiceLocationActivity.this, MainActivity.class);
        // Only the trimmed text is sent, because VerifyData stored the trimmed value in location.
        intent.putExtra("location", location);
        startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        // The superclass call must stay, since Android throws if an activity's onDestroy skips
        // super.onDestroy.
        finish();
        super.onDestroy();
    }

}
