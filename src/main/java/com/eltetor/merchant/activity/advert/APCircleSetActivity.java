/*
 * Lets the user set up an ad placement for one business circle: how many ad screens, how many
 * riders, and which of four weeks to run, with a running total price. onCreate reads the intent
 * extras and any config already stored in SelectedAdCirclesStore, asks the presenter for driver
 * availability, binds the views, attaches listeners and prices the selection. Driver availability
 * arrives in getPeriodCount, and period() then uses the screen and rider counts to hide weeks that
 * too few drivers can serve. The week flags, num, advertNum and riderNum are shared by the
 * listeners, period() and price(). Save writes the config back to the store for this circle, or
 * for every selected circle when "use all" is on, a choice kept in SharedPreferences.
 */
package com.eltetor.merchant.activity.advert;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.MyBaseActivity;
import com.eltetor.merchant.bean.advertput.AllCircleBean;
import com.eltetor.merchant.bean.advertput.PeriodCountBean;
import com.eltetor.merchant.contract.PeriodCountContract;
import com.eltetor.merchant.presenter.PeriodCountPresenter;
import com.eltetor.merchant.store.SelectedAdCirclesStore;
import com.eltetor.merchant.utils.AddCutAmount;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class APCircleSetActivity extends MyBaseActivity implements View.OnClickListener, PeriodCountContract.View {

    private ImageView back;
    private TextView title;
    private TextView province;
    private TextView city;
    private TextView circle;
    private TextView singlePrice;
    private AddCutAmount advert_count;
    private AddCutAmount rider_count;
    private TextView week1;
    private CheckBox iv_week1;
    private TextView week2;
    private CheckBox iv_week2;
    private TextView week3;
    private CheckBox iv_week3;
    private TextView week4;
    private CheckBox iv_week4;
    private TextView totalPrice;
    private ImageView iv_use_all;
    private Button save;
    private String mProvinceName;
    private String mCityName;
    private String mCircleName;
    int releasePeriod;
    /**
     * Period-count payload whose week1 to week4 labels serve both as display text and as the keys
     * into each driver map; null until getPeriodCount receives a success code.
     */
    private PeriodCountBean.DataBean mData;
    private double total;
    /**
     * Selection state read by releasePeriod and releaseWeekNum; showWeek pushes these flags onto
     * the check boxes.
     */
    private boolean isCheckedWeek1 = false;
    private boolean isCheckedWeek2 = false;
    private boolean isCheckedWeek3 = false;
    private boolean isCheckedWeek4 = false;
    /**
     * Inverted: true means "use all" is off. Each tap on iv_use_all flips it together with check.
     */
    private boolean isCheckedAll = true;
    /**
     * Both counts start at 1, the floor the counters keep, unless initData overwrites them from a
     * stored config.
     */
    private int riderNum = 1;
    private int advertNum = 1;
    /**
     * Weeks checked through the listeners. price uses it only when this circle has no stored
     * config, because restored weeks are checked before the listeners exist and so never reach
     * num.
     */
    private int num = 0;
    /**
     * Per-week number of drivers that can take advertNum screens, reset to zero and recounted on
     * each period call.
     */
    int screen1 = 0;
    int screen2 = 0;
    int screen3 = 0;
    int screen4 = 0;
    private AllCircleBean.DataBean.ChildrenBeanX.ChildrenBean mBean;
    /**
     * Driver count from the last non-empty successful result and the ceiling for the rider
     * counter. It stays 0 on failure or an empty driver list, so every add on the rider counter is
     * refused until then.
     */
    private int mRider;
    /**
     * One map per driver from week label to an integer that period compares with advertNum and
     * getPeriodCount tests against zero.
     */
    private List<Map<String, Integer>> mDrivers;
    private TextView most_advert;
    private TextView most_rider;
    private ImageView iv_week1_duigou;
    private ImageView iv_week2_duigou;
    private ImageView iv_week3_duigou;
    private ImageView iv_week4_duigou;
    private ImageView iv_use_all_duigou;
    /**
     * 2 while "use all" is on, 0 otherwise; onClick uses it to choose which areas a save writes.
     */
    private int check = 0;
    private Integer mCircleId;
    private int weekNum = 0;
    private TextView text;

    /**
     * Puts the three names and the id. onCreate also reads a serializable "bean" extra that is not
     * added here, and later code dereferences it, so the caller must add it to the returned
     * intent.
     */
    public static Intent newIntent(Context context, String provinceName, String cityName, String circleName, Integer circleId) {
        Intent i = new Intent(context, APCircleSetActivity.class);
        i.putExtra("provinceName", provinceName);
        i.putExtra("cityName", cityName);
        i.putExtra("circleName", circleName);
        i.putExtra("circleId", circleId);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advert_put_circle_set);
        // mBean supplies the circle name and unit price; initView, initListener and price all
        // dereference it.
        mBean = (AllCircleBean.DataBean.ChildrenBeanX.ChildrenBean) getIntent().getSerializableExtra("bean");
        // Order matters: initData restores counts and week flags before initView writes them to
        // the counters and boxes. initView's showWeek runs before initListener, so restored checks
        // fire no listener and leave num at 0. The final price() overwrites the placeholder total
        // that initListener sets.
        initData();
        initView();
        initListener();
        price();

    }

    private void initData() {
        Intent intent = getIntent();
        mProvinceName = intent.getStringExtra("provinceName");
        mCityName = intent.getStringExtra("cityName");
        mCircleName = intent.getStringExtra("circleName");
        // Falls back to 0 when the extra is absent.
        mCircleId = intent.getIntExtra("circleId", 0);
        // 查询专车使用者数量
        PeriodCountPresenter presenter = new PeriodCountPresenter(this);
        // The activity passes itself as the contract view, so the outcome comes back through
        // getPeriodCount or failedPeriodCount.
        presenter.successPeriodCount(mCircleId);

        SelectedAdCirclesStore.SelectedArea area = SelectedAdCirclesStore.getAreaConfig(mCircleId);
        if (area != null) {
            advertNum = area.getAdScreenCount();
            riderNum = area.getDriverCount();
            Integer releasePeriod = area.getReleasePeriod();
            // Bit i-1 holds week i: a stored value of 5 (1|4) restores weeks 1 and 3 and leaves
            // weeks 2 and 4 unchecked.
            if (releasePeriod != null) {
                isCheckedWeek1 = (releasePeriod & 1) > 0;
                isCheckedWeek2 = (releasePeriod & 2) > 0;
                isCheckedWeek3 = (releasePeriod & 4) > 0;
                isCheckedWeek4 = (releasePeriod & 8) > 0;
            }
        }
    }


    private void initListener() {
        // 周1
        iv_week1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    isCheckedWeek1 = true;
                    num++;
                    price();
                } else {
                    // An uncheck changes the flag, num and the price only while the box is
                    // visible; for a GONE box they are left as they were.
                    if (iv_week1.getVisibility() == View.VISIBLE) {
                        isCheckedWeek1 = false;
                        num--;
                        price();
                    }

                }
                // Re-applies all four flags; setChecked fires a listener only on a real state
                // change, so boxes already matching their flags trigger nothing.
                showWeek();
                Log.d("选中", isChecked + "");
            }
        });

        // 周2
        iv_week2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    isCheckedWeek2 = true;
                    num++;
                    price();
                } else {
                    if (iv_week2.getVisibility() == View.VISIBLE) {
                        isCheckedWeek2 = false;
                        num--;
                        price();
                    }

                }
                showWeek();
            }
        });

        // 周3
        iv_week3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    isCheckedWeek3 = true;
                    num++;
                    price();
                } else {

                    if (iv_week3.getVisibility() == View.VISIBLE) {
                        isCheckedWeek3 = false;
                        num--;
                        price();
                    }

                }
                showWeek();
            }
        });

        // 周4
        iv_week4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    isCheckedWeek4 = true;
                    num++;
                    price();
                } else {
                    if (iv_week4.getVisibility() == View.VISIBLE) {
                        isCheckedWeek4 = false;
                        num--;
                        price();
                    }

                }
                showWeek();
            }
        });

        // 全选
        iv_use_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This branch turns "use all" on. It is saved under key "all" so initView can
                // restore it; that key is not tied to any circle id. The else branch turns it off
                // by clearing the whole preferences file.
                if (isCheckedAll) {
                    iv_use_all_duigou.setVisibility(View.VISIBLE);
                    isCheckedAll = false;
                    check = 2;
                    SharedPreferences sharedPreferences = getSharedPreferences("all", MODE_PRIVATE);
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putString("all", "all");
                    edit.commit();
                } else {
                    check = 0;
                    iv_use_all_duigou.setVisibility(View.GONE);
                    isCheckedAll = true;
                    SharedPreferences sharedPreferences = getSharedPreferences("all", MODE_PRIVATE);
                    sharedPreferences.edit().clear().apply();
                }


            }
        });

        // Placeholder only; the price() call at the end of onCreate replaces it.
        totalPrice.setText("合计：¥" + mBean.getUnitPrice());

        // 广告屏数量
        advert_count.OnShopCarClickListener(new AddCutAmount.OnShopCarClickListener() {
            @Override
            public void onAddClick(View view) {
                advertNum = advert_count.getNumber();
                // Caps screens at 20: at 20 a tap shows the toast and the count stays 20, while at
                // 19 it becomes 20.
                if (advertNum >= 20) {
                    advert_count.setNumber(advertNum);
                    Toast.makeText(APCircleSetActivity.this, "最多可投20屏", Toast.LENGTH_SHORT).show();
                    return;
                }
                advertNum++;
                advert_count.setNumber(advertNum);
                // period runs before price because it can uncheck weeks, which changes the flags
                // and num that price reads.
                period();
                price();
                Log.d("选中1", num + "\n" + releasePeriod);
            }

            @Override
            public void onDelClick(View view) {
                advertNum = advert_count.getNumber();
                // Floor of 1: a delete at 1 keeps 1 but still recomputes week availability and the
                // price.
                if (advertNum == 1) {
                    period();
                    price();
                } else {
                    advertNum--;
                    advert_count.setNumber(advertNum);
                    period();
                    price();
                }
                Log.d("选中2", num + "\n" + releasePeriod);
            }
        });

        // 骑手数量
        rider_count.OnShopCarClickListener(new AddCutAmount.OnShopCarClickListener() {
            @Override
            public void onAddClick(View view) {
                riderNum = rider_count.getNumber();
                // Caps riders at the number of drivers returned: with mRider 3, a tap at 2 gives 3
                // and a tap at 3 shows the toast.
                if (riderNum >= mRider) {
                    rider_count.setNumber(riderNum);
                    Toast.makeText(APCircleSetActivity.this, "最多可选" + mRider + "位骑手", Toast.LENGTH_SHORT).show();
                    return;
                }
                riderNum++;
                rider_count.setNumber(riderNum);
                period();
                price();
                Log.d("选中3", num + "\n" + releasePeriod);

            }

            @Override
            public void onDelClick(View view) {
                riderNum = rider_count.getNumber();
                if (riderNum == 1) {
                    period();
                    price();
                } else {
                    riderNum--;
                    rider_count.setNumber(riderNum);
                    period();
                    price();
                }
                Log.d("选中4", num + "\n" + releasePeriod);
                Log.d("屏数11", screen1 + "\n" + screen2 + "\n" + screen3 + "\n" + screen4);
            }
        });
    }

    /**
     * 选择周期
     */
    public void period() {
        // Starts from zero on each call so the counts reflect only the current advertNum.
        screen1 = 0;
        screen2 = 0;
        screen3 = 0;
        screen4 = 0;

        // Needs mData and mDrivers from a successful getPeriodCount, and does nothing until then.
        // Each driver map must hold every week label as a key, because a missing key unboxes null
        // and throws.
        if (mDrivers == null || mData == null) {
            return;
        }
        for (int i = 0; i < mDrivers.size(); i++) {
            Map<String, Integer> map = mDrivers.get(i);
            Integer weekOne = map.get(mData.getWeek1());
            Integer weekTwo = map.get(mData.getWeek2());
            Integer weekThree = map.get(mData.getWeek3());
            Integer weekFour = map.get(mData.getWeek4());
            // A driver counts for a week when its value there is at least advertNum: with
            // advertNum 3, values 5, 2 and 4 give screen1 = 2.
            if (weekOne >= advertNum) {
                screen1++;
            }
            if (weekTwo >= advertNum) {
                screen2++;
            }
            if (weekThree >= advertNum) {
                screen3++;
            }
            if (weekFour >= advertNum) {
                screen4++;
            }
        }

        // A week stays selectable when at least riderNum drivers qualify. With screen1 = 2 it
        // stays for riderNum 2 and is hidden for riderNum 3.
        if (screen1 >= riderNum) {
            week1.setText(mData.getWeek1());
            iv_week1.setVisibility(View.VISIBLE);
        } else {
            // Unchecking while the box is still visible lets its listener clear isCheckedWeek1,
            // lower num and reprice. Hiding it first would make the listener's visibility guard
            // skip those steps.
            iv_week1.setChecked(false);
            week1.setText("暂无使者可选择");
            iv_week1.setVisibility(View.GONE);
            if (iv_week1.isChecked()) {
                num--;
            }
        }
        if (screen2 >= riderNum) {
            week2.setText(mData.getWeek2());
            iv_week2.setVisibility(View.VISIBLE);
        } else {
            iv_week2.setChecked(false);
            week2.setText("暂无使者可选择");
            iv_week2.setVisibility(View.GONE);
            if (iv_week2.isChecked()) {
                num--;
            }
        }
        if (screen3 >= riderNum) {
            week3.setText(mData.getWeek3());
            iv_week3.setVisibility(View.VISIBLE);
        } else {
            iv_week3.setChecked(false);
            week3.setText("暂无使者可选择");
            iv_week3.setVisibility(View.GONE);
            if (iv_week3.isChecked()) {
                num--;
            }
        }
        if (screen4 >= riderNum) {
            week4.setText(mData.getWeek4());
            iv_week4.setVisibility(View.VISIBLE);
        } else {
            iv_week4.setChecked(false);
            week4.setText("暂无使者可选择");
            iv_week4.setVisibility(View.GONE);
            if (iv_week4.isChecked()) {
                num--;
            }
        }


        // "Use all" is enabled and drawn black only while at least one week box is visible;
        // otherwise it is disabled and grayed.
        if (iv_week1.getVisibility() == View.GONE && iv_week2.getVisibility() == View.GONE && iv_week3.getVisibility() == View.GONE && iv_week4.getVisibility() == View.GONE) {
            iv_use_all.setEnabled(false);
            iv_use_all.setImageResource(R.mipmap.gray_circle);
            text.setTextColor(ContextCompat.getColor(this, R.color.gray_light));
        } else {
            iv_use_all.setEnabled(true);
            iv_use_all.setImageResource(R.mipmap.black_circle);
            text.setTextColor(ContextCompat.getColor(this, R.color.black));
        }
        Log.d("屏数", screen1 + "\n" + screen2 + "\n" + screen3 + "\n" + screen4 + "\n" + weekNum);
    }

    /**
     * 按位记录选中的周期：周1=1，周2=2，周3=4，周4=8
     */
    private int releasePeriod() {
        // Same encoding initData decodes: weeks 2 and 4 give 2|8 = 10.
        int p = 0;
        if (isCheckedWeek1) {
            p |= 1;
        }
        if (isCheckedWeek2) {
            p |= 2;
        }
        if (isCheckedWeek3) {
            p |= 4;
        }
        if (isCheckedWeek4) {
            p |= 8;
        }
        return p;
    }

    /**
     * Number of checked weeks, 0 to 4; price uses it as the week multiplier and onClick refuses to
     * save at 0.
     */
    private int releaseWeekNum() {
        int w = 0;
        if (isCheckedWeek1) {
            w++;
        }
        if (isCheckedWeek2) {
            w++;
        }
        if (isCheckedWeek3) {
            w++;
        }
        if (isCheckedWeek4) {
            w++;
        }

        return w;
    }


    /**
     * 公式
     * 合计=大屏数量*广告屏单价*选择的周期数量*专车接单数量
     */
    public void price() {
        // With a stored config the week count comes from the flags, because restored selections
        // never reached num; otherwise num is used.
        if (SelectedAdCirclesStore.getAreaConfig(mCircleId) != null) {
            int i = releaseWeekNum();
            if (i == 0) {
                totalPrice.setText("合计：¥0.0");
            } else {
                // Casting advertNum to double makes the product floating point: 2 screens at 10.0
                // with 3 riders over 2 weeks gives 120.00.
                total = (double) advertNum * mBean.getUnitPrice() * riderNum * i;
                String rentPrice = String.format("%.2f", total);
                totalPrice.setText("合计：¥" + rentPrice);
            }

        } else {

            // No weeks chosen gives a zero total without evaluating the formula.
            if (num == 0) {
                totalPrice.setText("合计：¥0.0");
            } else {
                total = (double) advertNum * mBean.getUnitPrice() * riderNum * num;
                String rentPrice = String.format("%.2f", total);
                totalPrice.setText("合计：¥" + rentPrice);
            }
        }
    }


    /**
     * Binds all views and fills them from the state initData prepared; the listeners are attached
     * afterwards in initListener.
     */
    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        province = (TextView) findViewById(R.id.province);
        city = (TextView) findViewById(R.id.city);
        circle = (TextView) findViewById(R.id.circle);
        singlePrice = (TextView) findViewById(R.id.singlePrice);
        advert_count = (AddCutAmount) findViewById(R.id.advert_count);
        rider_count = (AddCutAmount) findViewById(R.id.rider_count);
        week1 = (TextView) findViewById(R.id.week1);
        iv_week1 = (CheckBox) findViewById(R.id.iv_week1);
        week2 = (TextView) findViewById(R.id.week2);
        iv_week2 = (CheckBox) findViewById(R.id.iv_week2);
        week3 = (TextView) findViewById(R.id.week3);
        iv_week3 = (CheckBox) findViewById(R.id.iv_week3);
        week4 = (TextView) findViewById(R.id.week4);
        iv_week4 = (CheckBox) findViewById(R.id.iv_week4);
        totalPrice = (TextView) findViewById(R.id.totalPrice);
        iv_use_all = (ImageView) findViewById(R.id.iv_use_all);
        save = (Button) findViewById(R.id.save);

        iv_week1_duigou = (ImageView) findViewById(R.id.iv_week1_duigou);
        iv_week2_duigou = (ImageView) findViewById(R.id.iv_week2_duigou);
        iv_week3_duigou = (ImageView) findViewById(R.id.iv_week3_duigou);
        iv_week4_duigou = (ImageView) findViewById(R.id.iv_week4_duigou);
        iv_use_all_duigou = (ImageView) findViewById(R.id.iv_use_all_duigou);
        most_advert = (TextView) findViewById(R.id.most_advert);
        most_rider = (TextView) findViewById(R.id.most_rider);
        text = (TextView) findViewById(R.id.text);

        save.setOnClickListener(this);
        province.setText(mProvinceName);
        city.setText(mCityName);
        // Shows the restored counts, or the default 1 when nothing is stored.
        advert_count.setNumber(advertNum);
        rider_count.setNumber(riderNum);
        title.setText("商圈设置");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        circle.setText(mBean.getName());
        singlePrice.setText("广告单价： ¥" + mBean.getUnitPrice() + "/周/条");
        // num is still 0 here because no listener exists yet, so this branch always runs.
        if (num == 0) {
            totalPrice.setText("合计：¥0.0");
        }
        // Any non-empty value under "all" means "use all" was left on, so the tick, isCheckedAll
        // and check are restored to match.
        SharedPreferences sharedPreferences = getSharedPreferences("all", MODE_PRIVATE);
        String isCheckedString = sharedPreferences.getString("all", "");
        if (!TextUtils.isEmpty(isCheckedString)) {
            iv_use_all_duigou.setVisibility(View.VISIBLE);
            isCheckedAll = false;
            check = 2;
        } else {
            iv_use_all_duigou.setVisibility(View.GONE);
        }
        // Runs before the listeners exist, so restoring the checks changes neither num nor the
        // price.
        showWeek();

    }

    /**
     * 回显存储的数据
     */
    void showWeek() {
        iv_week1.setChecked(isCheckedWeek1);
        iv_week2.setChecked(isCheckedWeek2);
        iv_week3.setChecked(isCheckedWeek3);
        iv_week4.setChecked(isCheckedWeek4);


    }


    @Override
    public void onClick(View view) {
        // Counted up front for the save guard below.
        int i = releaseWeekNum();
        switch (view.getId()) {
            case R.id.save:
                if (i == 0) {
                    Toast.makeText(this, "请选择投放周期", Toast.LENGTH_SHORT).show();
                    return;
                }

                Log.d("了了了", check + "");
                //保存选择的商圈配置 设置商圈将数据绑定到已选择的商圈对象上
                if (check == 2) {
                    Set<SelectedAdCirclesStore.SelectedArea> selectedAreas = SelectedAdCirclesStore.allSelectedArea();
                    // Store the current config to each selected area
                    for (SelectedAdCirclesStore.SelectedArea a : selectedAreas) {
                        // A fresh entry keeps the area's own id and unit price but takes screen
                        // count, rider count and week bitmask from this screen.
                        SelectedAdCirclesStore.SelectedArea obj1 = new SelectedAdCirclesStore.SelectedArea();
                        obj1.setBusinessAreaId(a.getBusinessAreaId());
                        obj1.setUnitPrice(a.getUnitPrice());
                        obj1.setAdScreenCount(advert_count.getNumber());
                        obj1.setDriverCount(rider_count.getNumber());
                        obj1.setReleasePeriod(releasePeriod());
                        SelectedAdCirclesStore.configArea(a.getBusinessAreaId(), obj1);
                        Log.d("了了", a.toString());
                    }
                    finish();
                } else if (check == 0) {
                    // Single-circle save: only this circle's entry is written, with its unit price
                    // taken from mBean.
                    SelectedAdCirclesStore.SelectedArea orderCounts = new SelectedAdCirclesStore.SelectedArea();
                    orderCounts.setBusinessAreaId(mCircleId);
                    orderCounts.setAdScreenCount(advert_count.getNumber());
                    orderCounts.setDriverCount(rider_count.getNumber());
                    orderCounts.setUnitPrice(mBean.getUnitPrice());
                    orderCounts.setReleasePeriod(releasePeriod());
                    SelectedAdCirclesStore.configArea(mCircleId, orderCounts);
                    Log.d("广告", "配置商圈数据:" + orderCounts);
                    finish();
                }


                break;

        }
    }



    @Override
    public void getPeriodCount(PeriodCountBean periodCount) {
        // 10000 is treated as success; any other code is only logged.
        if (periodCount.getCode() == 10000) {
            mData = periodCount.getData();
            mDrivers = periodCount.getData().getDrivers();
            // No drivers: every week is marked unavailable and hidden, and the method returns
            // before mRider is set, so it stays 0.
            if (mDrivers.size() == 0) {
                week1.setText("暂无使者可选择");
                week2.setText("暂无使者可选择");
                week3.setText("暂无使者可选择");
                week4.setText("暂无使者可选择");
                text.setTextColor(ContextCompat.getColor(this, R.color.gray_light));
                iv_use_all.setImageResource(R.mipmap.gray_circle);
                iv_use_all.setEnabled(false);
                iv_week1.setChecked(false);
                iv_week2.setChecked(false);
                iv_week3.setChecked(false);
                iv_week4.setChecked(false);
                iv_week1.setVisibility(View.GONE);
                iv_week2.setVisibility(View.GONE);
                iv_week3.setVisibility(View.GONE);
                iv_week4.setVisibility(View.GONE);
                return;
            }
            // Ceiling for the rider counter, also shown next to it.
            mRider = mDrivers.size();
            most_rider.setText("（" + mRider + "位可选）");
            int week1 = 0;
            int week2 = 0;
            int week3 = 0;
            int week4 = 0;
            // Here a week counts as available when any driver has a non-zero value for it,
            // ignoring advertNum and riderNum. period applies those, but it is not called here, so
            // restored counts affect availability only after a counter is pressed.
            for (int i = 0; i < mDrivers.size(); i++) {
                Map<String, Integer> map = mDrivers.get(i);
                Integer weekOne = map.get(mData.getWeek1());
                Integer weekTwo = map.get(mData.getWeek2());
                Integer weekThree = map.get(mData.getWeek3());
                Integer weekFour = map.get(mData.getWeek4());
                if (weekOne != 0) {
                    week1 += 1;
                }
                if (weekTwo != 0) {
                    week2 += 1;
                }
                if (weekThree != 0) {
                    week3 += 1;
                }
                if (weekFour != 0) {
                    week4 += 1;
                }
            }
            if (week1 != 0) {
                this.week1.setText(mData.getWeek1());
            } else {
                // Available weeks only get their label here; their visibility is left unchanged.
                iv_week1.setChecked(false);
                this.week1.setText("暂无使者可选择");
                iv_week1.setVisibility(View.GONE);
            }
            if (week2 != 0) {
                this.week2.setText(mData.getWeek2());
            } else {
                iv_week2.setChecked(false);
                this.week2.setText("暂无使者可选择");
                iv_week2.setVisibility(View.GONE);
            }
            if (week3 != 0) {
                this.week3.setText(mData.getWeek3());
            } else {
                iv_week3.setChecked(false);
                this.week3.setText("暂无使者可选择");
                iv_week3.setVisibility(View.GONE);
            }
            if (week4 != 0) {
                this.week4.setText(mData.getWeek4());
            } else {
                iv_week4.setChecked(false);
                this.week4.setText("暂无使者可选择");
                iv_week4.setVisibility(View.GONE);
            }

            // No week available, so "use all" is grayed and disabled, as in the empty-driver case.
            if (week1 == 0 && week2 == 0 && week3 == 0 && week4 == 0) {
                text.setTextColor(ContextCompat.getColor(this, R.color.gray_light));
                iv_use_all.setImageResource(R.mipmap.gray_circle);
                iv_use_all.setEnabled(false);
            }

            Log.d("凉城 三级页111", mRider + "");
        }
        // mDrivers is still null after a non-success code if no earlier success set it, hence the
        // null check.
        Log.d("凉城 三级页", periodCount.getMessage() + "\n" + periodCount.getCode() + (mDrivers == null ? 0 : mDrivers.size()));
    }

    @Override
    public void failedPeriodCount(String error) {
        // Failure only logs: mData and mDrivers stay null, so period returns early, and mRider
        // stays 0.
        Log.d("凉城 三级页 failed", error);
    }
}
