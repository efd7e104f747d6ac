/*
 * Shows horoscope readings for one of the signs, chosen by a stored index, across five period
 * tabs. onCreate binds the views, loads the name and date arrays and calls loadConstellation. That
 * method fills the header and asks UserUtil for the readings; its success callback sorts them into
 * five per-period fields by type code and opens the first tab. Tab clicks go through selectTab,
 * which restyles the tab row and hands the index to showDetails, which draws either the score
 * layout or the text layout. Picking a sign in the grid dialog reloads and stores the new index,
 * and onDestroy posts an event if the stored index changed.
 */
package com.elvafen.audioclip.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.adapter.ConstellationSelsectAdapter;
import com.elvafen.audioclip.util.MiscUtils;
import com.elvafen.audioclip.util.StatusBarUtil;
import com.elvafen.audioclip.view.LoadingDialog;
import com.xinqidian.adcommon.http.ConstellationDetails;
import com.xinqidian.adcommon.login.UserUtil;
import com.xinqidian.adcommon.util.LoginStateUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles clicks for the five tab containers and the switch-sign control; the back button has its
 * own listener instead.
 */
public class ConstellationActivity extends AppCompatActivity implements View.OnClickListener{
    private TextView luckConstellation;
    private TextView summaryText;
    /**
     * Readings per period, filled by the load callback and null until it succeeds; currentDetails
     * is the one last picked by showDetails.
     */
    private ConstellationDetails todayDetails;
    private ConstellationDetails tomorrowDetails;
    private ConstellationDetails weekDetails;
    private ConstellationDetails monthDetails;
    private ConstellationDetails yearDetails;
    private ConstellationDetails currentDetails;
    private TextView timeText;
    private TextView luckText;
    private TextView loveText;
    private TextView moneyText;
    private TextView workText;
    private TextView healthText;
    private TextView constellationNameText;
    private TextView constellationDateText;
    private ImageView constellationIcon;
    /**
     * The same index selects a name, a date and an icon, so the resource arrays must follow the
     * order of constellationIcons.
     */
    private String[] constellationNames;
    private String[] constellationDates;
    private TextView titleText;
    /**
     * Sign index read in onCreate and never changed afterwards; onDestroy compares it with the
     * stored index to tell whether the user switched signs.
     */
    private int savedConstellation;
    private LinearLayout luckLayout;
    private LinearLayout moneyLayout;
    private TextView todayTv;
    private TextView tomorrowTv;
    private TextView weekTv;
    private TextView monthTv;
    private TextView yearTv;
    private View todayIndicator;
    private View tomorrowIndicator;
    private View weekIndicator;
    private View monthIndicator;
    private View yearIndicator;
    /**
     * Tab views in the order today, tomorrow, week, month, year as added in bindViews; a list
     * position equals the tab index used by onClick, selectTab and showDetails.
     */
    private List<TextView> tabTexts = new ArrayList<>();
    private List<View> tabIndicators = new ArrayList<>();
    private LinearLayout type1Layout;
    private ScrollView type2Scroll;
    private LoadingDialog loadingDialog;
    private TextView circleText;
    private SeekBar loveSeekBar;
    private TextView loveNumber;
    private SeekBar moneySeekBar;
    private TextView moneyNumber;
    private SeekBar workSeekBar;
    private TextView workNumber;
    private SeekBar healthSeekBar;
    private TextView healthNumber;
    private TextView luckColor;
    private TextView luckNumber;
    private int[] constellationIcons = {R.drawable.baiyang_icon, R.drawable.jinniu_icon, R.drawable.shuangzi_icon
            , R.drawable.juxieicon, R.drawable.shiziicon, R.drawable.chunv_icon, R.drawable.tiancheng_icon
            , R.drawable.tianxie_icon, R.drawable.sheshou_icon, R.drawable.mojie_icon, R.drawable.shuiping_icon,
            R.drawable.shuangyu_icon};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_constellation);
        loadingDialog = new LoadingDialog(this);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        StatusBarUtil.applyStatusBarStyle(getWindow());
        bindViews();
        constellationNames = getResources().getStringArray(R.array.constellation_name);
        constellationDates = getResources().getStringArray(R.array.constellation_date);
        // Must run after both arrays are loaded, since loadConstellation indexes them with this
        // value.
        savedConstellation = LoginStateUtil.getConstellationIndex();
        loadConstellation(savedConstellation);
    }

    /**
     * Shows the header for sign index i at once, then requests its readings. The server call takes
     * i + 1, so index 0 is requested as sign 1. Clearing the five fields first means a tab tapped
     * before the reply arrives finds null and leaves the body as it was.
     */
    private void loadConstellation(int i) {
        titleText.setText(constellationNames[i]);
        constellationNameText.setText(constellationNames[i]);
        constellationDateText.setText(constellationDates[i]);
        constellationIcon.setImageResource(constellationIcons[i]);
        todayDetails = tomorrowDetails = weekDetails = monthDetails = yearDetails = null;
        // On failure or login failure nothing is updated, so the period fields stay null and tab
        // clicks leave the body unchanged.
        UserUtil.getConstellation(i + 1, new UserUtil.ConstellationCallBack() {
            @Override
            public void onSuccess(List<ConstellationDetails> list) {
                // Type codes: 1 today, 2 tomorrow, 3 week, 5 month, 6 year
                for (int i = 0; i < list.size(); i++) {
                    // Entries with any other type code are skipped, and if two share a code the
                    // later one wins. Example: a list with types 1, 3 and 4 fills today and week
                    // only, leaving tomorrow, month and year null.
                    switch (list.get(i).getType()) {
                        case 1:
                            todayDetails = list.get(i);
                            break;
                        case 2:
                            tomorrowDetails = list.get(i);
                            break;
                        case 3:
                            weekDetails = list.get(i);
                            break;
                        case 5:
                            monthDetails = list.get(i);
                            break;
                        case 6:
                            yearDetails = list.get(i);
                            break;
                    }
                }
                // Reselects the first tab after every successful load, so switching signs always
                // returns to today's reading.
                selectTab(0);
            }

            @Override
            public void onFail() {

            }

            @Override
            public void loginFial() {

            }
        }, loadingDialog);
    }

    /**
     * Looks up all views and fills tabTexts and tabIndicators; the add order fixes the tab index
     * of each entry.
     */
    private void bindViews() {
        titleText = (TextView) findViewById(R.id.title);
        findViewById(R.id.today).setOnClickListener(this);
        findViewById(R.id.tomorrow).setOnClickListener(this);
        findViewById(R.id.week).setOnClickListener(this);
        findViewById(R.id.month).setOnClickListener(this);
        findViewById(R.id.year).setOnClickListener(this);
        todayTv = (TextView) findViewById(R.id.today_tv);
        tabTexts.add(todayTv);
        tomorrowTv = (TextView) findViewById(R.id.tomorrow_tv);
        tabTexts.add(tomorrowTv);
        weekTv = (TextView) findViewById(R.id.week_tv);
        tabTexts.add(weekTv);
        monthTv = (TextView) findViewById(R.id.month_tv);
        tabTexts.add(monthTv);
        yearTv = (TextView) findViewById(R.id.year_tv);
        tabTexts.add(yearTv);
        todayIndicator = findViewById(R.id.today_v);
        tabIndicators.add(todayIndicator);
        tomorrowIndicator = findViewById(R.id.tomorrow_v);
        tabIndicators.add(tomorrowIndicator);
        weekIndicator = findViewById(R.id.week_v);
        tabIndicators.add(weekIndicator);
        monthIndicator = findViewById(R.id.month_v);
        tabIndicators.add(monthIndicator);
        yearIndicator = findViewById(R.id.year_v);
        tabIndicators.add(yearIndicator);

        type1Layout = (LinearLayout) findViewById(R.id.type1);
        type2Scroll = (ScrollView) findViewById(R.id.type2);
        circleText = (TextView) findViewById(R.id.circle);
        loveSeekBar = (SeekBar) findViewById(R.id.love);
        // The four score bars are disabled so they only display a value and cannot be dragged.
        loveSeekBar.setEnabled(false);
        loveNumber = (TextView) findViewById(R.id.love_number);
        moneySeekBar = (SeekBar) findViewById(R.id.money);
        moneySeekBar.setEnabled(false);
        moneyNumber = (TextView) findViewById(R.id.money_number);
        workSeekBar = (SeekBar) findViewById(R.id.work);
        workSeekBar.setEnabled(false);
        workNumber = (TextView) findViewById(R.id.work_number);
        healthSeekBar = (SeekBar) findViewById(R.id.health);
        healthSeekBar.setEnabled(false);
        healthNumber = (TextView) findViewById(R.id.health_number);
        luckColor = (TextView) findViewById(R.id.luck_color);
        luckNumber = (TextView) findViewById(R.id.luck_number);
        luckConstellation = (TextView) findViewById(R.id.luck_constellation);
        summaryText = (TextView) findViewById(R.id.zonghe_tv);

        timeText = (TextView) findViewById(R.id.time);
        luckLayout = (LinearLayout) findViewById(R.id.luck_ll);
        luckText = (TextView) findViewById(R.id.luck_tv);
        loveText = (TextView) findViewById(R.id.love_tv);
        moneyLayout = (LinearLayout) findViewById(R.id.money_ll);
        moneyText = (TextView) findViewById(R.id.money_tv);
        workText = (TextView) findViewById(R.id.work_tv);
        healthText = (TextView) findViewById(R.id.health_tv);
        constellationNameText = (TextView) findViewById(R.id.constellation_name);
        // The switch-sign control routes through onClick like the tabs.
        findViewById(R.id.qiehuan).setOnClickListener(this);
        constellationDateText = (TextView) findViewById(R.id.constellation_date);
        constellationIcon = (ImageView) findViewById(R.id.constellation_icon);
    }

    @Override
    public void onClick(View view) {
        // Maps each tab container to its index 0 to 4, matching the order of tabTexts and
        // tabIndicators.
        switch (view.getId()) {
            case R.id.qiehuan:
                showSelectDialog();
                break;
            case R.id.today:
                selectTab(0);
                break;
            case R.id.tomorrow:
                selectTab(1);
                break;
            case R.id.week:
                selectTab(2);
                break;
            case R.id.month:
                selectTab(3);
                break;
            case R.id.year:
                selectTab(4);
                break;
        }
    }

    /**
     * Builds a grid picker over the same name, date and icon arrays, three per row, so twelve
     * signs make four rows.
     */
    private void showSelectDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialog);
        builder.setView(R.layout.constellation_selsect);
        AlertDialog dialog = builder.create();
        dialog.show();
        // The dialog's views are looked up only after show(), since AlertDialog installs its
        // content view then and findViewById would return null earlier.
        dialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.constellation_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        ConstellationSelsectAdapter adapter = new ConstellationSelsectAdapter(this, constellationNames, constellationDates, constellationIcons);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ConstellationSelsectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The adapter position is used directly as the sign index. The new index is loaded
                // and then persisted; savedConstellation keeps the old one so onDestroy can detect
                // the change.
                dialog.dismiss();
                loadConstellation(position);
                LoginStateUtil.setConstellationIndex(position);
            }
        });
    }

    /**
     * Bolds the chosen tab, sets it to 16sp black and shows its indicator, while the rest drop to
     * 14sp grey with hidden indicators; then the body for that tab is drawn. An index outside 0 to
     * 4 highlights no tab.
     */
    private void selectTab(int tab) {
        for (int i = 0; i < tabTexts.size(); i++) {
            if (i == tab) {
                tabTexts.get(i).getPaint().setFakeBoldText(true);
                tabTexts.get(i).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tabTexts.get(i).setTextColor(Color.parseColor("#000000"));
                tabIndicators.get(i).setVisibility(View.VISIBLE);
            } else {
                tabTexts.get(i).getPaint().setFakeBoldText(false);
                tabTexts.get(i).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tabTexts.get(i).setTextColor(Color.parseColor("#999999"));
                tabIndicators.get(i).setVisibility(View.INVISIBLE);
            }
        }
        showDetails(tab);
    }

    /**
     * Picks the reading for the tab and returns without touching the views when it is null, so the
     * body keeps whatever was drawn last.
     */
    private void showDetails(int tab) {
        switch (tab) {
            case 0:
                currentDetails = todayDetails;
                break;
            case 1:
                currentDetails = tomorrowDetails;
                break;
            case 2:
                currentDetails = weekDetails;
                break;
            case 3:
                currentDetails = monthDetails;
                break;
            case 4:
                currentDetails = yearDetails;
                break;
        }
        if (currentDetails == null) {
            return;
        }
        // Week, month and year use the scrolling text layout; today and tomorrow show scores
        if (tab >= 2) {
            type1Layout.setVisibility(View.GONE);
            type2Scroll.setVisibility(View.VISIBLE);
            timeText.setText(currentDetails.getConstellationDate());
            // The luck section prefers the summary and falls back to the overall text. Example: an
            // empty summary with overall text present hides the section, then fills it with the
            // overall text and shows it again; both empty leaves it hidden.
            if (currentDetails.getSummary() != null && !currentDetails.getSummary().equals("")) {
                luckText.setText(currentDetails.getSummary());
                luckLayout.setVisibility(View.VISIBLE);
            } else {
                luckLayout.setVisibility(View.GONE);
                if (currentDetails.getConstellationAll() != null && !currentDetails.getConstellationAll().equals("")) {
                    luckText.setText(currentDetails.getConstellationAll());
                    luckLayout.setVisibility(View.VISIBLE);
                }
            }
            loveText.setText(currentDetails.getConstellationLove());
            // The money section is hidden when its text is null or empty; love, work and health
            // are set unconditionally.
            if (currentDetails.getConstellationMoney() != null && !currentDetails.getConstellationMoney().equals("")) {
                moneyText.setText(currentDetails.getConstellationMoney());
                moneyLayout.setVisibility(View.VISIBLE);
            } else {
                moneyLayout.setVisibility(View.GONE);
            }
            workText.setText(currentDetails.getConstellationWork());
            healthText.setText(currentDetails.getConstellationHealth());
        } else {
            type1Layout.setVisibility(View.VISIBLE);
            type2Scroll.setVisibility(View.GONE);
            circleText.setText(currentDetails.getConstellationAll());
            // Each score is shown twice: as the bar's progress, from MiscUtils.parseIntSafe on the
            // string, and as the raw string beside it. SeekBar clamps progress to its range.
            loveSeekBar.setProgress(MiscUtils.parseIntSafe(currentDetails.getConstellationLove()));
            loveNumber.setText(currentDetails.getConstellationLove());
            moneySeekBar.setProgress(MiscUtils.parseIntSafe(currentDetails.getConstellationMoney()));
            moneyNumber.setText(currentDetails.getConstellationMoney());
            workSeekBar.setProgress(MiscUtils.parseIntSafe(currentDetails.getConstellationWork()));
            workNumber.setText(currentDetails.getConstellationWork());
            healthSeekBar.setProgress(MiscUtils.parseIntSafe(currentDetails.getConstellationHealth()));
            healthNumber.setText(currentDetails.getConstellationHealth());
            luckColor.setText(currentDetails.getConstellationColor());
            luckNumber.setText(currentDetails.getConstellationNumber());
            luckConstellation.setText(currentDetails.getQfriend());
            summaryText.setText(currentDetails.getSummary());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts the fixed string event only when the stored sign differs from the one at creation;
        // picking another sign and then the original again posts nothing.
        if (savedConstellation != LoginStateUtil.getConstellationIndex()) {
            EventBus.getDefault().post("星座");
        }
    }
}
