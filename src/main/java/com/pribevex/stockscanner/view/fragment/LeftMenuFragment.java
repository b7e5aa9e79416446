/*
 * Builds the app's side menu: it shows the purchase rows that fit the current app flavor, a
 * special-offer row, the version name, and links to the privacy and terms pages, notification
 * settings and feedback email. initView looks up the rows, and initData relies on those views
 * being in place when it fills them. initData subscribes to RegisterManager's register-fetch
 * subject, so the special-offer row is re-evaluated after every fetch as well as on every onStart.
 * Each purchase row opens MemberRouter with a TraceContext whose source is "source_side_menu".
 */
package com.pribevex.stockscanner.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevex.stockscanner.R;
import com.pribevex.stockscanner.app.App;
import com.pribevex.stockscanner.base.BaseFragment;
import com.pribevex.stockscanner.base.BasePresenter;
import com.pribevex.stockscanner.model.bean.RegisterBean;
import com.pribevex.stockscanner.utils.FeedbackUtils;
import com.pribevex.stockscanner.utils.baseutils.CommonOberver;
import com.pribevex.stockscanner.utils.flavor.PackageInfoUtil;
import com.pribevex.stockscanner.utils.member.MemberRouter;
import com.pribevex.stockscanner.utils.member.PremiumMemberPurchaseType;
import com.pribevex.stockscanner.utils.member.PremiumMemberSP;
import com.pribevex.stockscanner.utils.member.TraceContext;
import com.pribevex.stockscanner.utils.sp.RegisterManager;
import com.pribevex.stockscanner.view.activity.more.WebsActivity;

import io.reactivex.disposables.Disposable;

public class LeftMenuFragment extends BaseFragment {
	private static final String TAG = "LeftMenuFragment";

	private TextView titleText;
	private BookMarkListener mListener = null;
	/**
	 * Read from string resources in initData and passed to WebsActivity as the "URL" extra when
	 * the matching row is tapped.
	 */
	private String privacyURL;
	private String termsURL;
	private LinearLayout linearPrivacy;
	private LinearLayout linearTerms;
	private TextView codeId;
	private LinearLayout pay_scr_text;
	private LinearLayout pay_ana_text;
	private LinearLayout pay_sin_text;
	private LinearLayout enable_push;
	private LinearLayout linearFeedback;

	private LinearLayout pay_special_text;
	private LinearLayout pay_option_text;
	private LinearLayout pay_option_special_text;
	/**
	 * Set in onSubscribe when initData subscribes and disposed in onDestroyView, so each view
	 * holds only the subscription it made.
	 */
	private Disposable registerFetchDisposable;


	@Override
	protected int provideLayoutId() {
		return R.layout.fragment_leftmenu;
	}

	@Override
	protected BasePresenter providePresenter() {
		return null;
	}

	@Override
	protected void initView() {
		super.initView();
		initListener();
		linearPrivacy = getView().findViewById(R.id.linear_privacy);
		linearTerms = getView().findViewById(R.id.linear_terms);
		codeId = getView().findViewById(R.id.code_id);
		pay_scr_text = getView().findViewById(R.id.pay_scr);
		pay_ana_text = getView().findViewById(R.id.pay_ana);
		pay_sin_text = getView().findViewById(R.id.pay_sin);
		enable_push = getView().findViewById(R.id.linear_push);
		linearFeedback = getView().findViewById(R.id.linear_feedback);

		pay_special_text = getView().findViewById(R.id.pay_special);
		pay_option_text = getView().findViewById(R.id.pay_option);
		pay_option_special_text = getView().findViewById(R.id.pay_option_special);

	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The subject outlives this view; the next view subscribes again in initData.
		registerFetchDisposable.dispose();
	}

	@Override
	protected void initData() {
		super.initData();

		privacyURL = App.getAppContext().getString(R.string.privacy_url);
		termsURL = App.getAppContext().getString(R.string.terms_url);
		// Each emission re-runs specialBranch, so the special-offer row follows the show flag that
		// RegisterManager holds at that moment.
		RegisterManager.getRegInstance().getRegisterFetchPublishSubject().subscribe(new CommonOberver<Object>() {
			@Override
			public void onSubscribe(Disposable d) {
				registerFetchDisposable = d;
			}

			@Override
			public void onNext(Object o) {
				Log.e("TAG", "onNext: aaaaa" );
				specialBranch();
			}

			// Errors are ignored here, and the special-offer row keeps whatever visibility it last
			// had.
			@Override
			public void onError(Throwable e) {

			}
		});
		// Picks the purchase rows for each flavor: SCANNER, SIGNAL and PENNY get three rows,
		// CRYPTO gets two and OPTION gets one. setupPremium only ever sets rows VISIBLE, so any
		// row not named for a flavor keeps the visibility the layout gives it.
		switch (PackageInfoUtil.getPackage()){
			case SCANNER:
			case SIGNAL:
			case PENNY:
				setupPremium(pay_scr_text,PremiumMemberPurchaseType.SCREENER);
				setupPremium(pay_sin_text,PremiumMemberPurchaseType.SIGNAL);
				setupPremium(pay_ana_text,PremiumMemberPurchaseType.ANALYSIS);
				break;
			case CRYPTO:
				setupPremium(pay_ana_text,PremiumMemberPurchaseType.ANALYSIS);
				setupPremium(pay_sin_text,PremiumMemberPurchaseType.SIGNAL);
				break;
			case OPTION:
				setupPremium(pay_option_text,PremiumMemberPurchaseType.OPTION_SIGNAL);
				break;
		}

		// The version row shows the version name reported by PackageInfoUtil.
		codeId.setText(PackageInfoUtil.getVersionName());

		linearPrivacy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getActivity(), WebsActivity.class);
				intent.putExtra("TITLE", "Privacy Policy");
				intent.putExtra("URL", privacyURL);
				startActivity(intent);
			}
		});

		linearTerms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getActivity(), WebsActivity.class);
				intent.putExtra("TITLE", "Terms & Conditions");
				intent.putExtra("URL", termsURL);
				startActivity(intent);
			}
		});
		enable_push.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				gotoNotificationSetting(getActivity());
			}
		});

		linearFeedback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				FeedbackUtils.sendEmail(getActivity());
			}
		});
	}


	@Override
	public void onStart() {
		super.onStart();

		Log.e("TAG", "onStart: aaaaaaa" );
		// Runs on every start, so hasPermission is read again when the user comes back from the
		// purchase screen; once the permission is held, setupSpecial hides the row.
		specialBranch();

	}

	/**
	 * The stock flavors and CRYPTO share the pay_special row with the SIGNAL type. OPTION uses its
	 * own row with OPTION_SIGNAL, so only one special row is set up for each flavor.
	 */
	private void specialBranch(){
		switch (PackageInfoUtil.getPackage()){
			case SCANNER:
			case SIGNAL:
			case PENNY:
			case CRYPTO:
				setupSpecial(pay_special_text,PremiumMemberPurchaseType.SIGNAL);
				break;
			case OPTION:
				setupSpecial(pay_option_special_text,PremiumMemberPurchaseType.OPTION_SIGNAL);
				break;
		}

	}
	/**
	 * The row shows only when the type is not yet owned and the offer is allowed. A null show bean
	 * counts as allowed, so hasPermission false with bean null gives VISIBLE. hasPermission true
	 * gives GONE whatever the bean says.
	 */
	private void setupSpecial(LinearLayout layout, PremiumMemberPurchaseType type) {
		boolean hasPermission = PremiumMemberSP.getPayInstance().isHasPermission(type);
		// Read once, when the row is set up. A click passes the value read at that time, not the
		// value current at the moment of the click.
		String special_str = PremiumMemberSP.getPayInstance().getSpecialOfferValue(type);
		RegisterBean.DataBean.SpecialDialogBean.IsShowBean specialIsShowBean = RegisterManager.getRegInstance().getSpecialIsShowBean();

		boolean showSpecial = specialIsShowBean == null || specialIsShowBean.isUpgrade_special_show();

		if (!hasPermission && showSpecial){
			layout.setVisibility(View.VISIBLE);

			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					TraceContext traceContext = new TraceContext();
					traceContext.setSource("source_side_menu");
					// The callback receives the intent MemberRouter builds and adds the offer
					// value and a marker extra to it before the screen opens.
					MemberRouter.open(getContext(), type, traceContext, i -> {
						i.putExtra("special_offer", special_str);
						i.putExtra("upgrade_singals_special", "upgrade_singals_special");
					});

				}
			});
		}else {
			layout.setVisibility(View.GONE);
		}


		}

	/**
	 * Unlike setupSpecial, this shows the row without checking permission and opens MemberRouter
	 * with no extra intent values.
	 */
	private void setupPremium(LinearLayout layout, PremiumMemberPurchaseType type) {
		layout.setVisibility(View.VISIBLE);
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				TraceContext traceContext = new TraceContext();
				traceContext.setSource("source_side_menu");
				MemberRouter.open(getContext(),type,traceContext,null);
			}
		});
	}

    /**
     * Chooses the settings screen by API level. LOLLIPOP and later opens this app's notification
     * settings, passing package and uid under both the provider extra keys and the
     * "app_package"/"app_uid" keys. KITKAT opens the app details page, and anything older opens
     * general settings. Any exception thrown while starting an intent, such as no activity
     * handling it, falls back to general settings.
     */
    public void gotoNotificationSetting(Activity activity) {
		ApplicationInfo           appInfo = activity.getApplicationInfo();
		String                    pkg     = activity.getApplicationContext().getPackageName();
		int                       uid     = appInfo.uid;
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Intent intent = new Intent();
				intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
				intent.putExtra("android.provider.extra.APP_PACKAGE", pkg);
				intent.putExtra("android.intent.extra.UID", uid);
				intent.putExtra("app_package", pkg);
				intent.putExtra("app_uid", uid);
				activity.startActivityForResult(intent, 0);
			} else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
				// 4.4
				Intent intent = new Intent();
				intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				// The package name here comes from App.packageName, while the LOLLIPOP branch uses
				// the context's package name.
				intent.setData(Uri.parse("package:" + App.packageName));
				activity.startActivityForResult(intent, 1);
			} else {
				activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 2);
			}
		} catch (Exception e) {
			activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 3);
		}
	}

	/**
	 * Stores the callback in mListener and replaces any earlier one.
	 */
	public void setListener(BookMarkListener listener) {
		this.mListener = listener;
	}

	private void initListener() {

	}

	/**
	 * 监听接口回调
	 */
	public interface BookMarkListener {
		void onChangeBookMark(String url);

	}

}
