/*
 * Combines QR, name card and, when the doc lens feature is enabled, document scanning behind one
 * radio group. onCreate reads the "options" and "type" query parameters of the intent's data URI
 * to decide which tabs show and which is checked first. Checking the QR or card tab swaps a fresh
 * fragment into the container. The doc tab instead opens a separate page, and onResume restores
 * the previous tab on return. A local ACTION_FINISH_SCAN broadcast closes the activity. A red-dot
 * ad view is registered in onCreate and released in onDestroy.
 */
package com.taobao.ma.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.android.dingtalk.ads.base.AdsInterface;
import com.alibaba.android.dingtalk.userbase.extras.EnumExtras;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.widgets.views.ads.AdsView;
import com.alibaba.dingtalk.doclens.DocLensNavFrom;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.utils.UrlUtil;
import com.pnf.dex2jar1;
import com.taobao.ma.ui.recognition.RecognizeCardFragmentV2;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.AdCodes;
import unnamed.UiUtils;
import unnamed.FeatureConfig;
import unnamed.IconFontDrawable;
import android.support.v4.content.LocalBroadcastManager;
import unnamed.R;
import unnamed.ScanConstants;
import unnamed.ScanStatistics;

public class ScanCombineActivity extends DingtalkBaseActivity implements View.OnClickListener {
    /**
     * Simple class names that stop the superclass walk in onSaveInstanceState; the first ancestor
     * matching either one is searched for mFragments.
     */
    private final String[] activityClassNames = {"Activity", "FragmentActivity"};

    /**
     * Used as a bit mask: bit value 1 shows the QR tab and bit value 2 shows the card tab, so 3
     * shows both.
     */
    private int scanOptions = 3; // 扫码入口，1：仅扫码；2：仅名片；3：全部都有

    /**
     * Only 1 (QR) or 2 (card) can be stored here; it picks which radio is checked at the end of
     * onCreate.
     */
    private int selectedType = 1; // 默认扫一扫

    /** 点击后隐藏扫描红点的按钮 */
    private View defaultScanView;

    /** 扫描二维码 */
    private RadioButton qrRadio;

    /** 扫描名片 */
    private RadioButton cardRadio;

    /** 扫描文档 */
    private RadioButton docRadio;

    /** 二维码扫描界面 */
    ScanBaseFragment qrFragment;

    /** 名片扫描界面 */
    ScanBaseFragment cardFragment;

    /** 当前显示的 */
    ScanBaseFragment activeFragment;

    /** 文档扫描图标 */
    IconFontDrawable docIcon;

    /**
     * Registered with LocalBroadcastManager at the end of onCreate and unregistered and cleared in
     * onDestroy.
     */
    private BroadcastReceiver finishReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_combine);
        // Any parsing failure is swallowed and leaves the defaults: all tabs, with QR selected.
        try {
            Intent intent = getIntent();
            if (intent != null && intent.getData() != null) {
                Map<String, String> map = UrlUtil.getParamMap(intent.getData().toString());
                if (map != null && !map.isEmpty()) {
                    String options = map.get("options");
                    // A missing or unrecognised value keeps the current scanOptions.
                    if ("all".equals(options)) {
                        scanOptions = 3;
                    } else if ("qrCode".equals(options)) {
                        scanOptions = 1;
                    } else if ("nameCard".equals(options)) {
                        scanOptions = 2;
                    }

                    // A missing or unrecognised type keeps QR selected.
                    String type = map.get("type");
                    if ("qrCode".equals(type)) {
                        selectedType = 1;
                    } else if ("nameCard".equals(type)) {
                        selectedType = 2;
                    }

                    // When only one tab is offered, the selection is forced onto it. For example,
                    // options=nameCard with type=qrCode gives scanOptions 2 and selectedType 1,
                    // which becomes 2.
                    if (scanOptions != 3 && selectedType != scanOptions) {
                        selectedType = scanOptions;
                    }
                }
            }
        } catch (Exception e) {
        }

        findViewById(R.id.img_more).setOnClickListener(this);
        findViewById(R.id.img_back).setOnClickListener(this);
        qrRadio = (RadioButton) findViewById(R.id.radio_btn_qr_scan);
        // For example, 3 & 1 = 1 shows the QR tab, while 2 & 1 = 0 hides it.
        qrRadio.setVisibility((scanOptions & 1) != 0 ? View.VISIBLE : View.GONE);

        cardRadio = (RadioButton) findViewById(R.id.radio_btn_card_scan);
        cardRadio.setVisibility((scanOptions & 2) != 0 ? View.VISIBLE : View.GONE);

        docRadio = (RadioButton) findViewById(R.id.radio_btn_scan_doc);
        // The doc tab exists only when the feature config allows it. Tapping it then hides the red
        // dot; otherwise the card tab does.
        if (FeatureConfig.getInstance().getDocLensConfig().isEnabled()) {
            docIcon = new IconFontDrawable(getString(R.string.icon_doc_fill), getResources().getColor(R.color.pure_white));
            // The 20 dp intrinsic size is what setCompoundDrawablesWithIntrinsicBounds uses to
            // size the top icon.
            docIcon.intrinsicHeight = UiUtils.dp2px(this, 20f);
            docIcon.intrinsicWidth = UiUtils.dp2px(this, 20f);
            docRadio.setCompoundDrawablesWithIntrinsicBounds(null, docIcon, null, null);
            docRadio.setText(getString(R.string.dt_photo_scan_doc));
            docRadio.setVisibility(View.VISIBLE);
            defaultScanView = docRadio;
        } else {
            docRadio.setVisibility(View.GONE);
            defaultScanView = cardRadio;
        }

        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radio_btn_group);
        // Registered before the setChecked calls below, so the initial check already loads a
        // fragment through this listener.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                if (checkedId == R.id.radio_btn_qr_scan) {
                    // docIcon is null when the doc feature is off. Each branch resets the icon to
                    // white.
                    if (docIcon != null) {
                        docIcon.setIconColor(getResources().getColor(R.color.pure_white));
                        docIcon.invalidateSelf();
                    }
                    // A new fragment is built on every switch to this tab. Re-checking the tab
                    // that is already active does nothing, as happens in onResume.
                    if (qrFragment == null || qrFragment != activeFragment) {
                        // Counted only when coming from the card fragment, not on the first load,
                        // when activeFragment is still null.
                        if (activeFragment instanceof RecognizeCardFragmentV2) {
                            ScanStatistics.Holder.INSTANCE.trackEvent("card_to_qr");
                        }
                        qrFragment = new CaptureNewFragmentV2();
                        if (getIntent() != null) {
                            // The QR fragment gets the intent's extras; the card fragment below
                            // gets only the card type.
                            qrFragment.setArguments(getIntent().getExtras());
                        }
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        // commitAllowingStateLoss does not throw when state has already been
                        // saved; the transaction may then be lost if the activity is recreated.
                        transaction.replace(R.id.ll_fragment_container, qrFragment).commitAllowingStateLoss();
                        activeFragment = qrFragment;
                    }
                } else if (checkedId == R.id.radio_btn_card_scan) {
                    if (docIcon != null) {
                        docIcon.setIconColor(getResources().getColor(R.color.pure_white));
                        docIcon.invalidateSelf();
                    }
                    if (cardFragment == null || cardFragment != activeFragment) {
                        if (activeFragment instanceof CaptureNewFragmentV2) {
                            ScanStatistics.Holder.INSTANCE.trackEvent("qr_to_card");
                        }
                        cardFragment = new RecognizeCardFragmentV2();
                        Bundle args = new Bundle();
                        // The argument, keyed by the enum's class name, asks the card fragment for
                        // name-card recognition.
                        args.putSerializable(EnumExtras.RecognizeCardType.class.getName(), EnumExtras.RecognizeCardType.NameCard);
                        cardFragment.setArguments(args);
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.ll_fragment_container, cardFragment).commitAllowingStateLoss();
                        activeFragment = cardFragment;
                    }
                } else if (checkedId == R.id.radio_btn_scan_doc) {
                    if (docIcon != null) {
                        docIcon.setIconColor(getResources().getColor(R.color.pure_white));
                        docIcon.invalidateSelf();
                    }
                    ((Navigator) Doraemon.getArtifact("NAVIGATOR"))
                            .from(ScanCombineActivity.this)
                            .to("https://qr.app.example/doc_lens.html", new IntentRewriter() {
                                @Override
                                public Intent onIntentRewrite(Intent intent) {
                                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                                    // Marks the doc page as opened from scanning.
                                    intent.putExtra(ScanConstants.EXTRA_NAV_FROM, DocLensNavFrom.SCAN);
                                    return intent;
                                }
                            });
                }
            }
        });

        // Checking a radio fires the listener above, which loads the first fragment.
        if (selectedType == 1) {
            qrRadio.setChecked(true);
        } else if (selectedType == 2) {
            cardRadio.setChecked(true);
        }
        // Paired with unregister in onDestroy.
        AdsInterface.getInterfaceImpl().register(AdCodes.SCAN_RED_DOT, (AdsView) findViewById(R.id.scan_red_dot));
        defaultScanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                // Tapping the chosen tab hides the red dot; the RadioGroup listener still handles
                // the tab change itself.
                AdsInterface.getInterfaceImpl().setWidgetHiden(AdCodes.SCAN_RED_DOT, true);
            }
        });

        finishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                if (intent == null) {
                    return;
                }
                String action = intent.getAction();
                // Any other action is ignored.
                if (ScanConstants.ACTION_FINISH_SCAN.equals(action)) {
                    finish();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter(ScanConstants.ACTION_FINISH_SCAN);
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, intentFilter);
    }

    @Override
    protected void onResume() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onResume();
        // A checked doc radio here means the user went to the doc page and came back. Re-checking
        // the tab of the still-active fragment reaches the listener's already-active case, so no
        // fragment is rebuilt and only the icon is reset.
        if (docRadio.isChecked() && activeFragment != null) {
            //用户可能跳到Doc扫描，然后后退回来，在这里处理
            if (activeFragment instanceof RecognizeCardFragmentV2) {
                cardRadio.setChecked(true);
            } else if (activeFragment instanceof CaptureNewFragmentV2) {
                qrRadio.setChecked(true);
            }
        }
    }
    
    @Override
    public boolean isFixedOrientation() {
        return true;
    }

    @Override
    public void onClick(View v) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (v.getId() == R.id.img_back) {
            finish();
        } else if (v.getId() == R.id.img_more) {
            // activeFragment can be null before any tab loads, or its fragment may be detached; in
            // both cases the tap is ignored.
            if (AppUtils.isFragmentAlive(activeFragment)) {
                activeFragment.onMoreClick();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // After the framework has saved state, noteStateNotSaved is called on the fragment
        // controller held in the mFragments field.
        super.onSaveInstanceState(outState);
        //通过反射调用 mFragments 的 noteStateNotSaved
        try {
            Class clazz = getClass();
            if (clazz != null) {
                // Climbs the hierarchy because getDeclaredField only sees fields declared on that
                // exact class.
                while (!activityClassNames[0].equals(clazz.getSimpleName()) && !activityClassNames[1].equals(clazz.getSimpleName())) {
                    clazz = clazz.getSuperclass();
                }
                Field field = clazz.getDeclaredField("mFragments");
                if (field != null) {
                    field.setAccessible(true);
                    Object object = field.get(this);
                    if (object != null && object.getClass() != null) {
                        // Looked up on the runtime class of the field's value.
                        Method method = object.getClass().getDeclaredMethod("noteStateNotSaved");
                        if (method != null) {
                            method.invoke(object);
                        }
                    }
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The ad view and the finish receiver are released before super.onDestroy; clearing the
        // reference keeps the receiver from being unregistered twice.
        AdsInterface.getInterfaceImpl().unregister(AdCodes.SCAN_RED_DOT);
        if (finishReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
            finishReceiver = null;
        }
        super.onDestroy();
    }
}
