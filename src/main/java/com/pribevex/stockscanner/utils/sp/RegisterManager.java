/*
 * Holds the server "register" configuration (RegisterBean) as a process-wide singleton. It fetches
 * the configuration through RegisterPresenter and persists it under the "register_sp" store with
 * ListDataSave. initialize() starts the fetch and publishes the locally stored SIGNAL permission
 * on premiumSignalPublishSubject. It also subscribes to registerFetchPublishSubject, so each
 * successful fetch, signalled by onRegisterSuccess, publishes that permission again. The getters
 * walk the bean's nested data with a null check at every level and return a fallback when any
 * level is missing; most of them switch on PremiumMemberPurchaseType to pick the per-feature
 * field.
 */
package com.pribevex.stockscanner.utils.sp;

import android.content.Context;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.pribevex.stockscanner.app.App;
import com.pribevex.stockscanner.contract.RegisterContract;
import com.pribevex.stockscanner.model.bean.RegisterBean;
import com.pribevex.stockscanner.presenter.RegisterPresenter;
import com.pribevex.stockscanner.utils.baseutils.CommonOberver;
import com.pribevex.stockscanner.utils.flavor.PackageInfoUtil;
import com.pribevex.stockscanner.utils.member.PremiumMemberPurchaseType;
import com.pribevex.stockscanner.utils.member.PremiumMemberSP;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class RegisterManager implements RegisterContract.IView {

    /**
     * In-memory cache filled by gainBean from storage on the first non-null read; nothing in this
     * class reassigns it afterwards, so later saves by onRegisterSuccess reach the getters only
     * while it is still null.
     */
    private RegisterBean registerBean = null;
    /**
     * Created eagerly at class load, so every caller of getRegInstance shares the same subjects
     * and cache.
     */
    private static RegisterManager regInstance = new RegisterManager();
    /**
     * Emits a bare Object after each successful fetch; the payload is never read, only the signal.
     */
    private PublishSubject<Object> registerFetchPublishSubject;
    /**
     * Carries the SIGNAL purchase-type permission read from PremiumMemberSP; as a PublishSubject
     * it does not replay, so late subscribers see only values emitted after they subscribe.
     */
    private PublishSubject<Boolean> premiumSignalPublishSubject;
    private static final String TAG = "RegisterManager";

    private RegisterManager() {
        this.registerFetchPublishSubject = PublishSubject.create();
        this.premiumSignalPublishSubject = PublishSubject.create();
    }

    public PublishSubject<Object> getRegisterFetchPublishSubject() {
        return registerFetchPublishSubject;
    }

    public PublishSubject<Boolean> getPremiumSignalPublishSubject() {
        return premiumSignalPublishSubject;
    }

    /**
     * Each call adds another subscriber to registerFetchPublishSubject, so calling it twice would
     * publish the permission twice per fetch.
     */
    public void initialize() {
        RegisterPresenter registerPresenter;

        String packageName = App.packageName;
        String versionName = PackageInfoUtil.getVersionName();
        registerPresenter = new RegisterPresenter();
        registerPresenter.setiView(this);
        // Starts the fetch whose result comes back through onRegisterSuccess or onRegisterError,
        // since this manager is the presenter's view.
        registerPresenter.registerResult(packageName, versionName);

        Boolean hasPermission = PremiumMemberSP.getPayInstance().isHasPermission(PremiumMemberPurchaseType.SIGNAL);
        // Only observers already subscribed to premiumSignalPublishSubject receive this first
        // value, because a PublishSubject keeps no last value.
        getPremiumSignalPublishSubject().onNext(hasPermission);

        // A fetch result emitted before this subscription exists would not reach it, because the
        // subject does not replay; the re-publish relies on the fetch finishing after this line.
        getRegisterFetchPublishSubject().subscribe(new CommonOberver<Object>() {
            @Override
            public void onNext(Object o) {
                // Re-reads the permission from PremiumMemberSP rather than from the newly fetched
                // bean.
                Boolean hasPermission = PremiumMemberSP.getPayInstance().isHasPermission(PremiumMemberPurchaseType.SIGNAL);
                getPremiumSignalPublishSubject().onNext(hasPermission);
                Logger.t(TAG).i("update premium signal flag");
            }

            // Only logged; an error ends this subscription, so later fetch signals would not
            // re-publish the flag.
            @Override
            public void onError(Throwable e) {
                Logger.t(TAG).i("update premium signal flag error");
            }
        });
    }

    public static RegisterManager getRegInstance() {
        return regInstance;
    }

    /**
     * Returns the cached bean, or on a cache miss reads "registerBean" from the "register_sp"
     * store; this name and key must match the ones onRegisterSuccess writes.
     */
    public RegisterBean gainBean(Context context) {
        if (registerBean == null) {
            ListDataSave dataSave = new ListDataSave(context, "register_sp");
            @SuppressWarnings("unchecked")
            RegisterBean newBean = dataSave.getBean("registerBean", RegisterBean.class);
            // A missing stored value leaves the cache null, so the next call reads storage again
            // and the method can return null.
            if (newBean != null) {
                registerBean = newBean;
            }
        }
        return registerBean;
    }

    /**
     * Reads the server-side show flag for a purchase type from the BBean section; any missing
     * level, or a type outside the four cases, gives false.
     */
    public boolean getFerceHasPermission(PremiumMemberPurchaseType purchaseType) {
        boolean res;

        RegisterBean bean = gainBean(App.getAppContext());
        if (bean == null) {
            res = false;
        } else {
            RegisterBean.DataBean data = bean.getData();
            if (data == null) {
                res = false;
            } else {
                RegisterBean.DataBean.BBean bBean = data.getB();
                if (bBean == null) {
                    res = false;
                } else {
                    // Reached only when the whole bean chain exists; a null purchaseType here
                    // would throw NullPointerException, since switching on a null enum does.
                    switch (purchaseType) {
                        case SCREENER:
                            res = bBean.isIs_scr_show();
                            break;
                        case ANALYSIS:
                            res = bBean.isIs_ana_show();
                            break;
                        case SIGNAL:
                            res = bBean.isIs_sin_show();
                            break;
                        case OPTION_SIGNAL:
                            res = bBean.isIs_option_signal_show();
                            break;
                        default:
                            res = false;
                            break;
                    }
                }
            }
        }

        return res;
    }

    /**
     * 获取app里面的马赛克和排序字段
     */
    public RegisterBean.DataBean.MaskIndexBean.SortIndexBean getMaskIndex(PremiumMemberPurchaseType purchaseType) {
        RegisterBean.DataBean.MaskIndexBean.SortIndexBean res = null;

        // Fallback sort built with 1, 1 and 10000, used when the bean, its data or mask_index is
        // missing, or the type is neither SIGNAL nor OPTION_SIGNAL.
        RegisterBean.DataBean.MaskIndexBean.SortIndexBean defaultSort = new RegisterBean.DataBean.MaskIndexBean.SortIndexBean(
                1,
                1,
                10000
        );

        RegisterBean bean = gainBean(App.getAppContext());
        if (bean == null) {
            res = defaultSort;
        } else {
            RegisterBean.DataBean data = bean.getData();
            if (data == null) {
                res = defaultSort;
            } else {
                RegisterBean.DataBean.MaskIndexBean mask_index = data.getMask_index();
                if (mask_index == null) {
                    res = defaultSort;
                } else {
                    // The selected getter's value is returned as is, so this method can still
                    // return null when mask_index exists but that sort entry is absent.
                    switch (purchaseType) {
                        case SIGNAL:
                            // For SIGNAL the build package chooses the entry: CRYPTO gives
                            // getSort_crypto, SCANNER, SIGNAL and PENNY give getSort_stock, and
                            // any other package falls back to getSort_option.
                            switch (PackageInfoUtil.getPackage()) {
                                case CRYPTO:
                                    res = mask_index.getSort_crypto();
                                    break;
                                case SCANNER:
                                case SIGNAL:
                                case PENNY:
                                    res = mask_index.getSort_stock();
                                    break;
                                default:
                                    res = mask_index.getSort_option();
                                    break;
                            }
                            break;
                        case OPTION_SIGNAL:
                            res = mask_index.getSort_option();
                            break;
                        default:
                            res = defaultSort;
                            break;
                    }
                }
            }
        }

        return res;
    }

    /**
     * Returns the special dialog text, or null if the bean, data, special_dialog or its text is
     * missing.
     */
    public RegisterBean.DataBean.SpecialDialogBean.SpecialDialogTextBean getSpecialDialogBean() {
        RegisterBean.DataBean.SpecialDialogBean.SpecialDialogTextBean res;

        RegisterBean bean = gainBean(App.getAppContext());
        if (bean == null) {
            res = null;
        } else {
            RegisterBean.DataBean data = bean.getData();
            if (data == null) {
                res = null;
            } else {
                RegisterBean.DataBean.SpecialDialogBean special_dialog = data.getSpecial_dialog();
                if (special_dialog == null) {
                    res = null;
                } else {
                    RegisterBean.DataBean.SpecialDialogBean.SpecialDialogTextBean special_dialog_text = special_dialog.getSpecial_dialog_text();
                    if (special_dialog_text == null) {
                        res = null;
                    } else {
                        res = special_dialog_text;
                    }
                }
            }
        }

        return res;
    }

    /**
     * Only SIGNAL and OPTION_SIGNAL map to a banner (stock and option respectively); every other
     * type, or any missing level, gives null.
     */
    public RegisterBean.DataBean.BannerDiscountBean.BannerTextBean.BannerBean getBannerTextBean(PremiumMemberPurchaseType purchaseType) {
        RegisterBean.DataBean.BannerDiscountBean.BannerTextBean.BannerBean res;

        RegisterBean bean = gainBean(App.getAppContext());
        if (bean == null) {
            res = null;
        } else {
            RegisterBean.DataBean data = bean.getData();
            if (data == null) {
                res = null;
            } else {
                RegisterBean.DataBean.BannerDiscountBean banner_discount = data.getBanner_discount();
                if (banner_discount == null) {
                    res = null;
                } else {
                    RegisterBean.DataBean.BannerDiscountBean.BannerTextBean banner_text = banner_discount.getBanner_text();
                    if (banner_text == null) {
                        res = null;
                    } else {
                        switch (purchaseType) {
                            case SIGNAL:
                                res = banner_text.getStock_banner();
                                break;
                            case OPTION_SIGNAL:
                                res = banner_text.getOption_banner();
                                break;
                            default:
                                res = null;
                                break;
                        }
                    }
                }
            }
        }

        return res;
    }

    /**
     * Unlike getFerceHasPermission, which falls back to false, this falls back to true, so the
     * banner shows when the configuration is absent or incomplete.
     */
    public boolean getIsBanner(PremiumMemberPurchaseType purchaseType) {
        boolean res;

        RegisterBean bean = gainBean(App.getAppContext());
        if (bean == null) {
            res = true;
        } else {
            RegisterBean.DataBean data = bean.getData();
            if (data == null) {
                res = true;
            } else {
                RegisterBean.DataBean.BannerDiscountBean banner_discount = data.getBanner_discount();
                if (banner_discount == null) {
                    res = true;
                } else {
                    RegisterBean.DataBean.BannerDiscountBean.IsBannerShow isBannerShow = banner_discount.getIsBannerShow();
                    if (isBannerShow == null) {
                        res = true;
                    } else {
                        // A present IsBannerShow decides only for SIGNAL and OPTION_SIGNAL; other
                        // types still get true.
                        switch (purchaseType) {
                            case SIGNAL:
                                res = isBannerShow.isIs_stock_banner_show();
                                break;
                            case OPTION_SIGNAL:
                                res = isBannerShow.isIs_option_banner_show();
                                break;
                            default:
                                res = true;
                                break;
                        }
                    }
                }
            }
        }

        return res;
    }

    /**
     * Returns the special dialog's show settings, or null if any level from the bean down is
     * missing.
     */
    public RegisterBean.DataBean.SpecialDialogBean.IsShowBean getSpecialIsShowBean() {
        RegisterBean.DataBean.SpecialDialogBean.IsShowBean res;

        RegisterBean bean = gainBean(App.getAppContext());
        if (bean == null) {
            res = null;
        } else {
            RegisterBean.DataBean data = bean.getData();
            if (data == null) {
                res = null;
            } else {
                RegisterBean.DataBean.SpecialDialogBean special_dialog = data.getSpecial_dialog();
                if (special_dialog == null) {
                    res = null;
                } else {
                    RegisterBean.DataBean.SpecialDialogBean.IsShowBean isShow = special_dialog.getIsShow();
                    if (isShow == null) {
                        res = null;
                    } else {
                        res = isShow;
                    }
                }
            }
        }

        return res;
    }

    /**
     * Returns the raw BBean section, or null when the bean or its data is missing.
     */
    public RegisterBean.DataBean.BBean getBBean() {
        RegisterBean.DataBean.BBean res;
        RegisterBean bean = gainBean(App.getAppContext());
        if (bean == null) {
            res = null;
        } else {
            RegisterBean.DataBean data = bean.getData();
            if (data == null) {
                res = null;
            } else {
                RegisterBean.DataBean.BBean b = data.getB();
                if (b == null) {
                    res = null;
                } else {
                    res = b;
                }
            }
        }

        return res;
    }

    /**
     * Picks the per-type premium dialog; there is no default branch, so any other type leaves the
     * initial null.
     */
    public RegisterBean.DataBean.DialogBean.PremiumDialogBean getPremiumDialog(PremiumMemberPurchaseType purchaseType) {
        RegisterBean.DataBean.DialogBean.PremiumDialogBean res = null;

        RegisterBean bean = gainBean(App.getAppContext());
        if (bean == null) {
            res = null;
        } else {
            RegisterBean.DataBean data = bean.getData();
            if (data == null) {
                res = null;
            } else {
                RegisterBean.DataBean.DialogBean dialog = data.getDialog();
                if (dialog == null) {
                    res = null;
                } else {
                    switch (purchaseType) {
                        case SCREENER:
                            RegisterBean.DataBean.DialogBean.PremiumDialogBean scr_dialog = dialog.getScr_dialog();
                            if (scr_dialog == null) {
                                res = null;
                            } else {
                                res = scr_dialog;
                            }
                            break;
                        case ANALYSIS:
                            RegisterBean.DataBean.DialogBean.PremiumDialogBean ana_dialog = dialog.getAna_dialog();
                            if (ana_dialog == null) {
                                res = null;
                            } else {
                                res = ana_dialog;
                            }
                            break;
                        case SIGNAL:
                            RegisterBean.DataBean.DialogBean.PremiumDialogBean sin_dialog = dialog.getSin_dialog();
                            if (sin_dialog == null) {
                                res = null;
                            } else {
                                res = sin_dialog;
                            }
                            break;
                        case OPTION_SIGNAL:
                            RegisterBean.DataBean.DialogBean.PremiumDialogBean option_signal_dialog = dialog.getOption_signal_dialog();
                            if (option_signal_dialog == null) {
                                res = null;
                            } else {
                                res = option_signal_dialog;
                            }
                            break;
                    }
                }

            }
        }

        return res;
    }

    /**
     * Never returns null: every missing level, missing list or unmatched type yields a new empty
     * ArrayList.
     */
    public List<RegisterBean.DataBean.GainBean.PremiumContentBean> getPremiumContentList(PremiumMemberPurchaseType purchaseType) {
        List<RegisterBean.DataBean.GainBean.PremiumContentBean> res;

        RegisterBean bean = gainBean(App.getAppContext());
        if (bean == null) {
            res = new ArrayList<>();
        } else {
            RegisterBean.DataBean data = bean.getData();
            if (data == null) {
                res = new ArrayList<>();
            } else {
                RegisterBean.DataBean.GainBean gain = data.getGain();
                if (gain == null) {
                    res = new ArrayList<>();
                } else {
                    // A present list is returned as the getter supplies it, so callers should not
                    // assume it is a fresh copy.
                    switch (purchaseType) {
                        case SCREENER:
                            List<RegisterBean.DataBean.GainBean.PremiumContentBean> scr_gain = gain.getScr_gain();
                            if (scr_gain == null) {
                                res = new ArrayList<>();
                            } else {
                                res = scr_gain;
                            }
                            break;
                        case ANALYSIS:
                            List<RegisterBean.DataBean.GainBean.PremiumContentBean> ana_gain = gain.getAna_gain();
                            if (ana_gain == null) {
                                res = new ArrayList<>();
                            } else {
                                res = ana_gain;
                            }
                            break;
                        case SIGNAL:
                            List<RegisterBean.DataBean.GainBean.PremiumContentBean> sin_gain = gain.getSin_gain();
                            if (sin_gain == null) {
                                res = new ArrayList<>();
                            } else {
                                res = sin_gain;
                            }
                            break;
                        case OPTION_SIGNAL:
                            List<RegisterBean.DataBean.GainBean.PremiumContentBean> option_signal_gain = gain.getOption_signal_gain();
                            if (option_signal_gain == null) {
                                res = new ArrayList<>();
                            } else {
                                res = option_signal_gain;
                            }
                            break;
                        default:
                            res = new ArrayList<>();
                            break;
                    }
                }
            }
        }

        return res;
    }

    /**
     * Same null-free pattern as getPremiumContentList, but reading the feature strings from the
     * texts section.
     */
    public List<String> getPremiumFeatureList(PremiumMemberPurchaseType purchaseType) {
        List<String> res;

        RegisterBean bean = gainBean(App.getAppContext());
        if (bean == null) {
            res = new ArrayList<>();
        } else {
            RegisterBean.DataBean data = bean.getData();
            if (data == null) {
                res = new ArrayList<>();
            } else {
                RegisterBean.DataBean.TextsBean texts = data.getTexts();
                if (texts == null) {
                    res = new ArrayList<>();
                } else {
                    switch (purchaseType) {
                        case SCREENER:
                            List<String> scrFeature = texts.getScr_feature();
                            if (scrFeature == null) {
                                res = new ArrayList<>();
                            } else {
                                res = scrFeature;
                            }
                            break;
                        case ANALYSIS:
                            List<String> anaFeature = texts.getAna_feature();
                            if (anaFeature == null) {
                                res = new ArrayList<>();
                            } else {
                                res = anaFeature;
                            }
                            break;
                        case SIGNAL:
                            List<String> sinFeature = texts.getSin_feature();
                            if (sinFeature == null) {
                                res = new ArrayList<>();
                            } else {
                                res = sinFeature;
                            }
                            break;
                        case OPTION_SIGNAL:
                            List<String> optionSignalFeature = texts.getOption_signal_feature();
                            if (optionSignalFeature == null) {
                                res = new ArrayList<>();
                            } else {
                                res = optionSignalFeature;
                            }
                            break;
                        default:
                            res = new ArrayList<>();
                            break;
                    }
                }
            }
        }

        return res;
    }

    /**
     * Presenter callback; a non-null bean is saved under the same store and key that gainBean
     * reads.
     */
    @Override
    public void onRegisterSuccess(RegisterBean bean) {
        // A null bean is not saved, but the fetch signal below still fires, so subscribers
        // re-publish the permission from PremiumMemberSP anyway.
        if (bean != null) {
            ListDataSave dataSave = new ListDataSave(App.getAppContext(), "register_sp");

            dataSave.setDataObject("registerBean", bean);
        }

        Log.i("TAG", "on register success callback");

        // Goes through the singleton accessor, which is this same instance, and triggers the
        // subscriber added in initialize().
        getRegInstance().getRegisterFetchPublishSubject().onNext(new Object());
    }

    /**
     * Only logs the error; no fetch signal is emitted, so the permission flag is not published
     * again on failure.
     */
    @Override
    public void onRegisterError(Throwable error) {
        Logger.t(TAG).i("onRegisterError: ", error);
    }


    @Override
    public Context context() {
        return null;
    }
}
