/*
 * Screen that gates the advert, research and goods entry points on the merchant's certification
 * status, which it fetches from the server. onCreate binds the views and attaches the click
 * handlers, then initData asks two presenters for the certification status and for the
 * unpaid-order check. Their callbacks store the answers in mStatus and isThree, and the gated
 * click handlers read those fields at click time. A string event "adverts" posted on EventBus
 * reruns both requests. Until a status reply with code 200 arrives, mStatus is null and every
 * gated button shows the certification prompt instead of navigating.
 */
package com.eltetor.merchant.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetor.merchant.MyApplication;
import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.MerchantCertiActivity;
import com.eltetor.merchant.activity.MyBaseActivity;
import com.eltetor.merchant.activity.advert.AdvertCheckActivity;
import com.eltetor.merchant.activity.advert.AdvertPutActivity;
import com.eltetor.merchant.activity.goods.NewGoodsActivity;
import com.eltetor.merchant.activity.research.ResearchActivity;
import com.eltetor.merchant.activity.research.ResearchListActivity;
import com.eltetor.merchant.activity.research.ResearchOrderActivity;
import com.eltetor.merchant.bean.IsPayThreeBean;
import com.eltetor.merchant.bean.UserStatusBean;
import com.eltetor.merchant.bean.advertput.AuthDTOBean;
import com.eltetor.merchant.config.UserUtils;
import com.eltetor.merchant.contract.IsPayThreeContract;
import com.eltetor.merchant.contract.UserStatusContract;
import com.eltetor.merchant.presenter.IsPayThreePresenter;
import com.eltetor.merchant.presenter.UserStatusPresenter;
import com.pelvorix.utils.base.BaseInfo;
import com.pelvorix.utils.control.DialogUtil;
import com.pelvorix.utils.dialog.Dialog_model;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AdvertisementActivity extends MyBaseActivity implements UserStatusContract.View, IsPayThreeContract.View {
    private ImageView advert_put;
    private ImageView advert_check;
    private ImageView iv_research;
    private ImageView goods;
    /**
     * Certification status string from the server, where "2" means certified according to the
     * inline comments; it stays null until getUserStatus receives code 200.
     */
    private String mStatus;
    private TextView order;
    private TextView research;
    private Banner banner;
    /**
     * Filled only from a reply with code 10000; otherwise it keeps its default of false, so the
     * publish button is not blocked.
     */
    private boolean isThree;// 是否支付三次

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adv);
        // initView must run before initListener, because the listeners are attached to the image
        // fields that initView assigns.
        initView();
        initListener();
        initData();
        // Registered after the first load; the matching unregister happens in onDestroy, so events
        // reach this screen only while it exists.
        EventBus.getDefault().register(AdvertisementActivity.this);
    }

    /**
     * Delivered on the main thread; any string other than "adverts" is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getData(String data) {
        if (data.equals("adverts")) {
            initData();
        }
    }

    /**
     * Starts two independent requests whose results arrive later through getUserStatus and
     * getIsPayThree. No order is enforced between them, so a click in between sees whichever
     * answer has already arrived.
     */
    private void initData() {
        UserStatusPresenter presenter = new UserStatusPresenter(this);
        String token = UserUtils.getInstance().getToken(); //token
        presenter.successUserStatus(token);
        IsPayThreePresenter isPayThreePresenter = new IsPayThreePresenter(this);
        String tranid = MyApplication.getInstance().getTranid(); //tranid
        String auth = MyApplication.getInstance().getAuth(tranid); // auth
        // The pay check sends auth, token and tranid together, with auth derived from the current
        // tranid.
        AuthDTOBean authDTOBean = new AuthDTOBean(auth, token, tranid);
        int type = 3; // type（数字3）
        isPayThreePresenter.successIsPayThree(authDTOBean, type);
    }

    private void initListener() {
        advert_put.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 发布广告
                BaseInfo sType = MyApplication.getInstance().getUser_2();
                String status = (String) sType.getInfo("status");
                // The gate reads mStatus, the value stored from the server reply. A null or empty
                // value fails the isEmpty test before equals runs, so it is treated as
                // uncertified.
                if (!TextUtils.isEmpty(mStatus) && mStatus.equals("2")) {// 2：已认证
                    // When the unpaid check was true, both dialog buttons have empty handlers, so
                    // the user cannot reach the publish screen.
                    if (isThree) {
                        DialogUtil.getInstance().showTips(AdvertisementActivity.this, "您有三笔订单未支付，请先支付，有疑问请联系客服", "取消", "确定", new Dialog_model.OnDialogClickListener() {
                            @Override
                            public void onClickLeftButton() {

                            }

                            @Override
                            public void onClickRightButton() {

                            }
                        });
                    } else {
                        BaseInfo cardInfo1 = new BaseInfo();
                        // ad_type "1" is handed to AdvertPutActivity through startJump; the goods
                        // button below uses "3" for the same key.
                        cardInfo1.saveInfo("ad_type", "1");
                        startJump(AdvertPutActivity.class, cardInfo1);
                    }
                } else {
                    // Uncertified branch: the right button opens the certification screen, and the
                    // left button does nothing. The other gated buttons repeat this same dialog.
                    DialogUtil.getInstance().showTips(AdvertisementActivity.this, "您还未实名认证", "取消", "前往认证", new Dialog_model.OnDialogClickListener() {
                        @Override
                        public void onClickLeftButton() {

                        }

                        @Override
                        public void onClickRightButton() {
                            startActivity(new Intent(AdvertisementActivity.this, MerchantCertiActivity.class));
                        }
                    });
                }
            }
        });
        advert_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检测广告
                BaseInfo sType = MyApplication.getInstance().getUser_2();
                String status = (String) sType.getInfo("status");
                // The check button is gated on certification only, with no unpaid-order test.
                if (!TextUtils.isEmpty(mStatus) && mStatus.equals("2")) {// 2：已认证
                    startActivity(new Intent(AdvertisementActivity.this, AdvertCheckActivity.class));
                } else {
                    DialogUtil.getInstance().showTips(AdvertisementActivity.this, "您还未实名认证", "取消", "前往认证", new Dialog_model.OnDialogClickListener() {
                        @Override
                        public void onClickLeftButton() {

                        }

                        @Override
                        public void onClickRightButton() {
                            startActivity(new Intent(AdvertisementActivity.this, MerchantCertiActivity.class));
                        }
                    });
                }

            }
        });
        // 调研
        iv_research.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseInfo sType = MyApplication.getInstance().getUser_2();
                String status = (String) sType.getInfo("status");
                // Same certification gate as above, leading to the research screen.
                if (!TextUtils.isEmpty(mStatus) && mStatus.equals("2")) {
                    startActivity(new Intent(AdvertisementActivity.this, ResearchActivity.class));
                } else {
                    DialogUtil.getInstance().showTips(AdvertisementActivity.this, "您还未实名认证", "取消", "前往认证", new Dialog_model.OnDialogClickListener() {
                        @Override
                        public void onClickLeftButton() {

                        }

                        @Override
                        public void onClickRightButton() {
                            startActivity(new Intent(AdvertisementActivity.this, MerchantCertiActivity.class));
                        }
                    });
                }
            }
        });
        // 商品
        goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseInfo sType = MyApplication.getInstance().getUser_2();
                String status = (String) sType.getInfo("status");
                // Same gate; certified merchants go to NewGoodsActivity with ad_type "3", which
                // the inline comment marks as a goods advert.
                if (!TextUtils.isEmpty(mStatus) && mStatus.equals("2")) {
                    BaseInfo c = new BaseInfo();
                    c.saveInfo("ad_type", "3");//商品广告
                    startJump(NewGoodsActivity.class, c);
                } else {
                    DialogUtil.getInstance().showTips(AdvertisementActivity.this, "您还未实名认证", "取消", "前往认证", new Dialog_model.OnDialogClickListener() {
                        @Override
                        public void onClickLeftButton() {

                        }

                        @Override
                        public void onClickRightButton() {
                            startActivity(new Intent(AdvertisementActivity.this, MerchantCertiActivity.class));
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onClickRightButton() {
        super.onClickRightButton();

    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, balancing the register call in onCreate.
        EventBus.getDefault().unregister(AdvertisementActivity.this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When this activity is hosted inside a parent activity, it reports every key as
        // unhandled, leaving keys such as back to the host.
        if (this.getParent() != null) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        // The order link is set up here with no certification gate.
        order = findViewById(R.id.order);
        research = findViewById(R.id.research);
        order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AdvertisementActivity.this, ResearchOrderActivity.class);
                startActivity(intent);
            }
        });
        // The research list is gated on certification and starts with the extra "type" set to the
        // literal "type".
        research.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseInfo sType = MyApplication.getInstance().getUser_2();
                String status = (String) sType.getInfo("status");
                if (!TextUtils.isEmpty(mStatus) && mStatus.equals("2")) {
                    Intent intent = new Intent(AdvertisementActivity.this, ResearchListActivity.class);
                    intent.putExtra("type", "type");
                    startActivity(intent);
                } else {
                    DialogUtil.getInstance().showTips(AdvertisementActivity.this, "您还未实名认证", "取消", "前往认证", new Dialog_model.OnDialogClickListener() {
                        @Override
                        public void onClickLeftButton() {

                        }

                        @Override
                        public void onClickRightButton() {
                            startActivity(new Intent(AdvertisementActivity.this, MerchantCertiActivity.class));
                        }
                    });
                }
            }
        });
        // These four views are assigned here, after the two text listeners and before initListener
        // uses them.
        advert_put = findViewById(R.id.advert_put);
        advert_check = findViewById(R.id.advert_check);
        iv_research = findViewById(R.id.iv_research);
        goods = findViewById(R.id.goods);
    }

    @Override
    public void getUserStatus(UserStatusBean userStatusBean) {
        // Only code 200 replaces mStatus. Other codes keep the previous value, so a refresh that
        // returns an error leaves the last known status in force.
        if (userStatusBean.getCode() == 200) {
            mStatus = userStatusBean.getData().getStatus();
        }
        Log.d("凉城获取商家认证状态", userStatusBean.getCode() + "\n" + mStatus);
    }

    @Override
    public void failedUserStatus(String s) {
        Log.d("凉城获取商家认证状态failed", s);

    }

    @Override
    public void getIsPayThree(IsPayThreeBean isPayThreeBean) {
        // This endpoint signals success with 10000 rather than the 200 used by the status call.
        if (isPayThreeBean.getCode() == 10000) {
            isThree = isPayThreeBean.isData();
        }
        Log.d("凉城是否支付三次", isPayThreeBean.getCode() + "\n" + isPayThreeBean.isData());

    }

    @Override
    public void failedIsPayThree(String s) {
        Log.d("凉城是否支付三次failed", s);
    }
}
