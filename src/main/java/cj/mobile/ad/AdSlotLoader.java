/*
 * Wraps one upstream ad network slot: splash, interstitial, reward, banner, native express and
 * native render ads. Each loadXxx method records the user and slot, arms a 3-second timeout on the
 * main thread and creates the upstream ad with a listener. It then calls loadAd. The first outcome
 * (load success, load error or timeout) flips the shared responded flag, and only that outcome
 * reaches the AdCallback. On success, floorPrice is replaced by the accepted bid when bidding is
 * on, then discounted, and the result is handed to onLoadSuccess. The cached upstream objects are
 * later used by the show, bind, win/loss notify and destroy methods.
 */
package cj.mobile.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import cj.mobile.R;
import cj.mobile.ads.CJADSdk;
import cj.mobile.blk.api.AFImage;
import cj.mobile.blk.api.AdError;
import cj.mobile.blk.api.AdRequest;
import cj.mobile.blk.api.BannerAd;
import cj.mobile.blk.api.BannerAdListener;
import cj.mobile.blk.api.BannerSize;
import cj.mobile.blk.api.CJADSdkConfig;
import cj.mobile.blk.api.CustomController;
import cj.mobile.blk.api.InitCallback;
import cj.mobile.blk.api.InterstitialAd;
import cj.mobile.blk.api.InterstitialAdListener;
import cj.mobile.blk.api.NativeAd;
import cj.mobile.blk.api.NativeAdAllEventListener;
import cj.mobile.blk.api.NativeAdData;
import cj.mobile.blk.api.NativeAdLoadListener;
import cj.mobile.blk.api.RewardAd;
import cj.mobile.blk.api.SplashAd;
import cj.mobile.blk.api.SplashAdListener;
import cj.mobile.constants.RenderAdInfo;
import cj.mobile.listener.CJBannerListener;
import cj.mobile.listener.CJInterstitialListener;
import cj.mobile.listener.CJMediaListener;
import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.listener.CJRenderListener;
import cj.mobile.listener.CJRewardListener;
import cj.mobile.listener.CJSplashListener;
import cj.mobile.util.AdCallback;
import cj.mobile.util.AdLogger;
import cj.mobile.util.AdReporter;
import cj.mobile.util.DeviceIdHelper;
import cj.mobile.util.PrivacyHelper;
import cj.mobile.util.SdkConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告位加载器：
 * - 承接 loadXxx 请求：先登记 slot/userId，再调上游 loadAd
 * - 缓存上游返回的广告/视图/回调
 * - 暴露 show/destroy/sendWinNotify/sendLossNotify
 */
public class AdSlotLoader {

    // 当次上游对象
    public SplashAd splashAd;
    public InterstitialAd interstitialAd;
    public RewardAd rewardAd;
    public NativeAd nativeAd;
    public BannerAd bannerAd;

    // 渲染缓存
    public NativeAdData adData;
    /**
     * Filled by fillRenderInfo when a native render ad loads, and returned as-is by getRenderInfo;
     * it is created once and reused, so fields from an earlier load stay unless overwritten.
     */
    public RenderAdInfo renderInfo = new RenderAdInfo();
    /**
     * Set only by NativeExpressLoadCallback after an express load succeeds; it is also the view
     * handed back to the express listener on show, click and close.
     */
    public View feedView;
    /**
     * Taken from bannerAd.getBannerView() only after a banner load passes the bidding and discount
     * steps; attachBannerView does nothing while it is null.
     */
    public View bannerView;

    // 广告元信息
    public String adType;
    public String slotId;
    public String userId;
    public String desc;
    public String title;
    /**
     * Set with title and desc only when the loaded render ad has at least one image; otherwise
     * these three keep their previous values.
     */
    public String imageUrl;

    // 业务配置
    public boolean soundOn = false;
    /**
     * Used as the floor when bidding, then overwritten with the accepted bid and discounted on
     * each successful load, so a later load on the same instance starts from that reduced value
     * unless setFloorPrice is called again.
     */
    public int floorPrice;
    /**
     * Discount in units of one ten-thousandth: the price is multiplied by (10000 - discountRate) /
     * 10000.0, so 500 takes 5% off and 10000 gives 0.
     */
    public int discountRate;
    /**
     * Passed to show and click reports; in the reward flow a non-null, non-empty value is what
     * enables the reward verify report.
     */
    public String channelId;
    public String channelTag;
    /**
     * Chooses how the reward verify report is sent: true sends it from RewardVerifyTask after the
     * ad shows, false sends it directly in onRewardVerify.
     */
    public boolean serverVerify;
    /**
     * When true, a loaded ad is accepted only if its bid price is at least floorPrice; otherwise
     * its bid is ignored and floorPrice is used as-is.
     */
    public boolean biddingEnabled;
    /**
     * Sent as loss_reason by sendLossNotify; starts at 100 and becomes 200 when the load timeout
     * fires, and no load method resets it.
     */
    public int lossReason = 100;

    // 业务回调
    public AdCallback loadCallback;
    /**
     * First-outcome latch for the current load: reset to false before the timeout is armed, set to
     * true by the first of success, error or timeout, and checked by all three so later arrivals
     * are dropped.
     */
    public boolean responded;

    public View getFeedView() {
        return feedView;
    }

    public RenderAdInfo getRenderInfo() {
        return renderInfo;
    }

    public AdSlotLoader setSoundOn(boolean soundOn) {
        this.soundOn = soundOn;
        return this;
    }

    public AdSlotLoader setServerVerify(boolean serverVerify) {
        this.serverVerify = serverVerify;
        return this;
    }

    public AdSlotLoader setBiddingEnabled(boolean biddingEnabled) {
        this.biddingEnabled = biddingEnabled;
        return this;
    }

    public AdSlotLoader setDiscountRate(int discountRate) {
        this.discountRate = discountRate;
        return this;
    }

    public AdSlotLoader setFloorPrice(int floorPrice) {
        this.floorPrice = floorPrice;
        return this;
    }

    public AdSlotLoader setChannel(String channelId, String channelTag) {
        this.channelId = channelId;
        this.channelTag = channelTag;
        return this;
    }

    // 加载超时：3 秒内上游未回调则按失败处理
    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so it is not concurrent with the SDK callbacks only if those
        // are also delivered on the main thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The code id placed in msg.obj by the load method that armed this timeout.
            String codeId = (String) msg.obj;
            // A success or error already answered this load, so the late timeout is discarded.
            if (responded) {
                return;
            }
            responded = true;
            // Marks this slot as timed out for a later sendLossNotify.
            lossReason = 200;
            AdLogger.log(adType, "blk-" + codeId + "----timeOut");
            AdReporter.reportError("blk", codeId, slotId, "timeOut");
            if (loadCallback != null) {
                loadCallback.onError("blk", codeId);
            }
        }
    };

    // region 广告展示

    public void showSplashAd(ViewGroup container) {
        // Each show method is a no-op until the matching load method has created its upstream
        // object; they do not check whether that load succeeded.
        if (null != splashAd) {
            splashAd.showAd(container);
        }
    }

    public void showInterstitialAd(Activity activity) {
        if (null != interstitialAd) {
            interstitialAd.showAd(activity);
        }
    }

    public void showRewardAd(Activity activity) {
        if (null != rewardAd) {
            rewardAd.showAd(activity);
        }
    }

    /**
     * Adds the cached banner view to the container, which therefore must be able to accept it as a
     * new child.
     */
    public void attachBannerView(ViewGroup container) {
        if (null != bannerView) {
            container.addView(bannerView);
        }
    }

    /**
     * Requires a successful loadNativeRender first, since adData is only set there; codeId,
     * floorPrice and discountRate come from the caller, not from this loader's fields.
     */
    public View bindRenderView(final Context context, ViewGroup container, List<View> clickViews,
                        final String codeId, final int floorPrice, final int discountRate,
                        final CJRenderListener listener) {
        // Registers clickViews for interaction on the container; exposure and click are each
        // reported and then forwarded to the listener, while close and render failure are ignored.
        this.adData.bindViewForInteraction(container, clickViews, new NativeAdAllEventListener() {
            @Override
            public void onAdExposed() {
                AdReporter.reportShow(context, userId, "blk", codeId, floorPrice, discountRate, "", slotId, "", "", "");
                if (listener != null) {
                    listener.onShow();
                }
            }

            @Override
            public void onAdClicked() {
                AdReporter.reportClick(context, userId, "blk", codeId, floorPrice, discountRate, "", slotId);
                if (listener != null) {
                    listener.onClick();
                }
            }

            @Override
            public void onAdClose(View view) {
            }

            @Override
            public void onAdRenderFail(AdError adError) {
            }
        });
        // Returns the same container it was given, not a new view.
        return container;
    }

    /**
     * Depends on adData from loadNativeRender; load errors from the video are ignored, and the
     * other video events are forwarded only when a listener is given.
     */
    public void bindMediaView(Context context, ViewGroup container, final CJMediaListener listener) {
        this.adData.bindMediaView(container, new NativeAdData.NativeAdMediaListener() {
            @Override
            public void onVideoLoad() {
            }

            @Override
            public void onVideoStart() {
                if (listener != null) {
                    listener.onVideoStart();
                }
            }

            @Override
            public void onVideoPause() {
                if (listener != null) {
                    listener.onVideoPause();
                }
            }

            @Override
            public void onVideoResume() {
                if (listener != null) {
                    listener.onVideoResume();
                }
            }

            @Override
            public void onVideoCompleted() {
                if (listener != null) {
                    listener.onVideoCompleted();
                }
            }

            @Override
            public void onVideoError(AdError adError) {
                if (listener != null) {
                    // The numeric error code is turned into a string by concatenation with "".
                    listener.onVideoError(adError.getErrorCode() + "", adError.getMessage());
                }
            }
        });
    }

    // endregion

    // region 竞胜状态通知

    public void sendWinNotify(int winFirstPrice, int winHighestLossPrice) {
        // Both prices are sent to at most one upstream object, picked in the fixed order splash,
        // interstitial, reward, banner, native, so if several are cached only the first non-null
        // one is notified.
        Map<String, Object> map = new HashMap<>();
        map.put("win_first_price", winFirstPrice);
        map.put("win_highest_loss_price", winHighestLossPrice);
        if (null != splashAd) {
            splashAd.sendWinNotify(map);
        } else if (null != interstitialAd) {
            interstitialAd.sendWinNotify(map);
        } else if (null != rewardAd) {
            rewardAd.sendWinNotify(map);
        } else if (null != bannerAd) {
            bannerAd.sendWinNotify(map);
        } else if (null != nativeAd) {
            nativeAd.sendWinNotify(map);
        }
    }

    public void sendLossNotify(int lossFirstPrice) {
        Map<String, Object> map = new HashMap<>();
        map.put("loss_first_price", lossFirstPrice);
        // Carries 100 by default, or 200 if this slot's load timed out.
        map.put("loss_reason", lossReason);
        if (null != splashAd) {
            splashAd.sendLossNotify(map);
        } else if (null != interstitialAd) {
            interstitialAd.sendLossNotify(map);
        } else if (null != rewardAd) {
            rewardAd.sendLossNotify(map);
        } else if (null != bannerAd) {
            bannerAd.sendLossNotify(map);
        } else if (null != nativeAd) {
            nativeAd.sendLossNotify(map);
        }
    }

    // endregion

    // region 广告销毁

    public void destroySplashAd() {
        // Each destroy method releases only its own upstream object and leaves the field set, so a
        // later show on the same field still reaches that object.
        if (null != splashAd) {
            splashAd.destroyAd();
        }
    }

    public void destroyInterstitialAd() {
        if (null != interstitialAd) {
            interstitialAd.destroyAd();
        }
    }

    public void destroyRewardAd() {
        if (null != rewardAd) {
            rewardAd.destroyAd();
        }
    }

    public void destroyNativeAd() {
        if (null != nativeAd) {
            nativeAd.destroyAd();
        }
    }

    public void destroyBannerAd() {
        if (null != bannerAd) {
            bannerAd.destroyAd();
        }
    }

    // endregion

    // region 各业务广告的加载

    public void init(final Context context, String appId, String appSecret) {
        // Start time for the elapsed milliseconds written to the init success or failure log.
        final long startTime = System.currentTimeMillis();
        // Personalised recommendation is switched on unless SdkConfig.closePersonalAd is set, and
        // this is done before the SDK is initialised.
        CJADSdk.getInstance().setPersonalRecommend(!SdkConfig.closePersonalAd);
        // Builds the SDK config with logging and HTTPS on, the logo decoded from
        // R.mipmap.ly_ad_logo, the device data policy below, and an init callback that only logs.
        CJADSdkConfig.Builder configBuilder = new CJADSdkConfig.Builder()
                .appId(appId)
                .appSecret(appSecret)
                .showLog(true)
                .useHttps(true)
                .setLogo(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ly_ad_logo))
                .customController(new CustomController(){
                    @Override
                    public boolean canReadLocation() {
                        // Location, Android ID and IMEI are always reported as not usable; MAC,
                        // phone state and Wi-Fi state follow SdkConfig.limitPersonal; sensors
                        // follow SdkConfig.allowSensor.
                        return false;
                    }

                    @Override
                    public boolean canUseMac() {
                        return !SdkConfig.limitPersonal;
                    }

                    @Override
                    public boolean canUsePhoneState() {
                        return !SdkConfig.limitPersonal;
                    }

                    @Override
                    public boolean canUseAndroidId() {
                        return false;
                    }

                    @Override
                    public boolean canUseWifiState() {
                        return !SdkConfig.limitPersonal;
                    }

                    @Override
                    public String getAndroidId() {
                        // Supplies the Android ID and OAID from DeviceIdHelper, and an empty IMEI,
                        // regardless of the can-use answers above.
                        return DeviceIdHelper.getAndroidId(context);
                    }

                    @Override
                    public String getImei() {
                        return "";
                    }

                    @Override
                    public String getOaid() {
                        return DeviceIdHelper.getOaid(context);
                    }

                    @Override
                    public Location getLocation() {
                        // Falls back to the base CustomController behaviour for location.
                        return super.getLocation();
                    }

                    @Override
                    public boolean canUseImei() {
                        return false;
                    }

                    @Override
                    public boolean canUseSensor() {
                        return SdkConfig.allowSensor;
                    }
                })
                .setInitCallback(new InitCallback() {
                    @Override
                    public void onSuccess() {
                        // Both init callbacks log the SDK version and the elapsed time since init
                        // was called, the failure log adding the code and message.
                        long endTime = System.currentTimeMillis();
                        AdLogger.log("init-blk", "success-version-" + CJADSdk.getVersionName() + ":" + (endTime - startTime));
                    }

                    @Override
                    public void onFail(int code, String message) {
                        long endTime = System.currentTimeMillis();
                        AdLogger.log("init-blk", "error-version-" + CJADSdk.getVersionName() + ":" + (endTime - startTime) + "--code:" + code + "--msg:" + message);
                    }
                });

        // Runs init with the built config; its result only reaches the log through the init
        // callback.
        CJADSdk.getInstance().init(context, configBuilder.build());
    }

    public void loadSplash(Context context, String userId, String slotId, String codeId, int width, int height, CJSplashListener listener, final AdCallback callback) {
        // Each load method first records callback, user, slot and type so the timeout handler and
        // later reports use this request's values, then reports the request before checking
        // context.
        loadCallback = callback;
        this.userId = userId;
        this.slotId = slotId;
        adType = "splash";
        AdLogger.log(adType + "-load", "blk-" + codeId);
        AdReporter.reportRequest("blk", codeId, slotId);
        // A null context fails at once through the callback without arming the timeout or touching
        // responded.
        if (context == null) {
            AdReporter.reportError("blk", codeId, slotId, "context=null");
            AdLogger.log(adType, "blk-" + codeId + "-context=null");
            if (null != callback) {
                callback.onError("blk", codeId);
            }
            return;
        }
        // Reset before the timer is armed so the new load's first outcome is accepted.
        responded = false;
        final Message m = new Message();
        m.obj = codeId;
        // Drops a pending timeout from an earlier load on this instance, so it cannot fail the new
        // request.
        timeoutHandler.removeCallbacksAndMessages(null);
        // If no upstream answer sets responded within 3000 ms, the handler reports a timeout
        // error.
        timeoutHandler.sendMessageDelayed(m, 3000);
        // Sound is muted unless soundOn was set; the ad closes after a click and is not destroyed
        // on close, leaving destroySplashAd as the release path here.
        AdRequest request = new AdRequest.Builder()
                .setCodeId(codeId)
                .setVideoMute(!soundOn)
                .setCloseAfterClick(true)
                .setAutoDestroyOnClose(false)
                .build();
        splashAd = new SplashAd(request, new SplashAdListener() {
            @Override
            public void onAdCacheSuccess() {
            }

            @Override
            public void onAdLoadSuccess() {
                // Drops a success that arrives after the timeout or an error has already answered.
                if (responded) {
                    return;
                }
                // Setting responded here also makes the still-pending timeout message do nothing
                // when it fires.
                responded = true;
                // splashAd is assigned before loadAd at the end of this method, so this reports
                // ad=null only if the field is absent when the callback runs.
                if (null == splashAd) {
                    AdReporter.reportError("blk", codeId, slotId, "ad=null");
                    AdLogger.log(adType, "blk-" + codeId + "-ad=null");
                    if (null != callback) {
                        callback.onError("blk", codeId);
                    }
                    return;
                }
                // Example: floorPrice 800 with bid 1200 accepts and sets floorPrice to 1200; a bid
                // of 600 is below 800 and ends the load with an error.
                if (biddingEnabled) {
                    if (splashAd.getBidPrice() >= floorPrice) {
                        try {
                            // If getBidPrice throws here, floorPrice becomes 0.
                            floorPrice = splashAd.getBidPrice();
                        } catch (Exception ex) {
                            floorPrice = 0;
                        }
                    } else {
                        AdReporter.reportError("blk", codeId, slotId, "bidding-eCpm<后台设定");
                        AdLogger.log(adType, "blk-" + codeId + "-bidding-eCpm<后台设定");
                        if (null != callback) {
                            callback.onError("blk", codeId);
                        }
                        return;
                    }
                }
                // Example: 1200 with discountRate 1000 gives 1200 * 0.9 = 1080; 999 with 500 gives
                // 949.05, truncated to 949 by the int cast.
                floorPrice = (int) (floorPrice * ((10000 - discountRate) / 10000.0));
                // The discounted price is what is reported and handed to onLoadSuccess, and it
                // stays in floorPrice for later show and click reports.
                AdReporter.reportLoadSuccess("blk", floorPrice, discountRate, codeId, slotId, "", "");
                if (null != callback) {
                    callback.onLoadSuccess("blk", codeId, floorPrice);
                }
            }

            @Override
            public void onSplashAdLoadFail(AdError adError) {
                if (responded) {
                    return;
                }
                responded = true;
                AdReporter.reportError("blk", codeId, slotId, adError.getErrorCode() + "-" + adError.getMessage());
                if (null != callback) {
                    callback.onError("blk", codeId);
                }
                AdLogger.log(adType, "blk-" + codeId + "-" + adError.getErrorCode() + "-" + adError.getMessage());
            }

            @Override
            public void onSplashAdShowError(AdError adError) {
            }

            @Override
            public void onSplashAdShow() {
                // Show and click reports read floorPrice and discountRate at event time, so they
                // carry the discounted price from the load.
                AdReporter.reportShow(context, userId, "blk", codeId, AdSlotLoader.this.floorPrice, AdSlotLoader.this.discountRate, channelId, slotId, "", "", "");
                if (null != listener) {
                    listener.onShow();
                }
            }

            @Override
            public void onSplashAdClose(boolean skipped) {
                if (null != listener) {
                    listener.onClose();
                }
            }

            @Override
            public void onSplashAdClick() {
                AdReporter.reportClick(context, userId, "blk", codeId, AdSlotLoader.this.floorPrice, AdSlotLoader.this.discountRate, channelId, slotId);
                if (null != listener) {
                    listener.onClick();
                }
            }
        }, 3000L);
        // The SplashAd gets its own 3000 ms limit in the constructor in addition to the handler's
        // timeout.
        splashAd.loadAd();
    }

    /**
     * Follows the same load, timeout, bidding and discount steps as loadSplash; only the upstream
     * type and listener events differ.
     */
    public void loadInterstitial(Context context, String userId, String codeId, String slotId, CJInterstitialListener listener, final AdCallback callback) {
        loadCallback = callback;
        this.userId = userId;
        this.slotId = slotId;
        adType = "interstitial";
        AdLogger.log(adType + "-load", "blk-" + codeId);
        AdReporter.reportRequest("blk", codeId, slotId);
        if (context == null) {
            AdReporter.reportError("blk", codeId, slotId, "context=null");
            AdLogger.log(adType, "blk-" + codeId + "-context=null");
            if (null != callback) {
                callback.onError("blk", codeId);
            }
            return;
        }
        responded = false;
        final Message m = new Message();
        m.obj = codeId;
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.sendMessageDelayed(m, 3000);
        AdRequest request = new AdRequest.Builder()
                .setCodeId(codeId)
                .setVideoMute(!soundOn)
                .setCloseAfterClick(false)
                .build();
        interstitialAd = new InterstitialAd(request, new InterstitialAdListener() {
            @Override
            public void onInterstitialAdLoadCached() {
            }

            @Override
            public void onInterstitialAdLoadSuccess() {
                if (responded) {
                    return;
                }
                responded = true;
                if (null == interstitialAd) {
                    AdReporter.reportError("blk", codeId, slotId, "ad=null");
                    AdLogger.log(adType, "blk-" + codeId + "-ad=null");
                    if (null != callback) {
                        callback.onError("blk", codeId);
                    }
                    return;
                }
                if (biddingEnabled) {
                    if (interstitialAd.getBidPrice() >= floorPrice) {
                        try {
                            floorPrice = interstitialAd.getBidPrice();
                        } catch (Exception ex) {
                            floorPrice = 0;
                        }
                    } else {
                        AdReporter.reportError("blk", codeId, slotId, "bidding-eCpm<后台设定");
                        AdLogger.log(adType, "blk-" + codeId + "-bidding-eCpm<后台设定");
                        if (null != callback) {
                            callback.onError("blk", codeId);
                        }
                        return;
                    }
                }
                floorPrice = (int) (floorPrice * ((10000 - discountRate) / 10000.0));
                AdReporter.reportLoadSuccess("blk", floorPrice, discountRate, codeId, slotId, "", "");
                if (null != callback) {
                    callback.onLoadSuccess("blk", codeId, floorPrice);
                }
            }

            @Override
            public void onInterstitialAdLoadError(AdError adError) {
                if (responded) {
                    return;
                }
                responded = true;
                AdReporter.reportError("blk", codeId, slotId, adError.getErrorCode() + "-" + adError.getMessage());
                if (null != callback) {
                    callback.onError("blk", codeId);
                }
                AdLogger.log(adType, "blk-" + codeId + "-" + adError.getErrorCode() + "-" + adError.getMessage());
            }

            @Override
            public void onInterstitialAdClosed() {
                if (null != listener) {
                    listener.onClose();
                }
            }

            @Override
            public void onInterstitialAdClick() {
                AdReporter.reportClick(context, userId, "blk", codeId, AdSlotLoader.this.floorPrice, AdSlotLoader.this.discountRate, channelId, slotId);
                if (null != listener) {
                    listener.onClick();
                }
            }

            @Override
            public void onInterstitialAdShow() {
                AdReporter.reportShow(context, userId, "blk", codeId, AdSlotLoader.this.floorPrice, AdSlotLoader.this.discountRate, channelId, slotId, "", "", "");
                if (null != listener) {
                    listener.onShow();
                }
            }

            @Override
            public void onInterstitialAdShowError(AdError adError) {
            }

            @Override
            public void onInterstitialAdPlayEnd() {
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Same request steps as loadInterstitial, but every reward event, including load success and
     * failure, is handled by RewardAdCallback.
     */
    public void loadReward(Context context, String userId, String codeId, String slotId, CJRewardListener listener, final AdCallback callback) {
        loadCallback = callback;
        this.userId = userId;
        this.slotId = slotId;
        adType = "reward";
        AdLogger.log(adType + "-load", "blk-" + codeId);
        AdReporter.reportRequest("blk", codeId, slotId);
        if (context == null) {
            AdReporter.reportError("blk", codeId, slotId, "context=null");
            AdLogger.log(adType, "blk-" + codeId + "-context=null");
            if (null != callback) {
                callback.onError("blk", codeId);
            }
            return;
        }
        responded = false;
        final Message m = new Message();
        m.obj = codeId;
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.sendMessageDelayed(m, 3000);
        AdRequest request = new AdRequest.Builder()
                .setCodeId(codeId)
                .setVideoMute(!soundOn)
                .setCloseAfterClick(true)
                .build();
        // The callback gets this loader so it can read and update responded, floorPrice,
        // discountRate and the channel fields.
        rewardAd = new RewardAd(request, new RewardAdCallback(this, codeId, slotId, callback, context, userId, listener));
        rewardAd.loadAd();
    }

    /**
     * Same flow as the other loads, with a fixed 320x50 banner size and the banner view cached
     * only on success.
     */
    public void loadBanner(Context context, String userId, String slotId, String codeId, CJBannerListener listener, final AdCallback callback) {
        loadCallback = callback;
        this.userId = userId;
        this.slotId = slotId;
        adType = "banner";
        AdLogger.log(adType + "-load", "blk-" + codeId);
        AdReporter.reportRequest("blk", codeId, slotId);
        if (context == null) {
            AdReporter.reportError("blk", codeId, slotId, "context=null");
            AdLogger.log(adType, "blk-" + codeId + "-context=null");
            if (null != callback) {
                callback.onError("blk", codeId);
            }
            return;
        }
        responded = false;
        final Message m = new Message();
        m.obj = codeId;
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.sendMessageDelayed(m, 3000);
        AdRequest request = new AdRequest.Builder()
                .setCodeId(codeId)
                .setBannerSize(BannerSize.SIZE_320_50)
                .build();
        bannerAd = new BannerAd(request, new BannerAdListener() {
            @Override
            public void onBannerAdLoadSuccess() {
                if (responded) {
                    return;
                }
                responded = true;
                if (null == bannerAd) {
                    AdReporter.reportError("blk", codeId, slotId, "ad=null");
                    AdLogger.log(adType, "blk-" + codeId + "-ad=null");
                    if (null != callback) {
                        callback.onError("blk", codeId);
                    }
                    return;
                }
                if (biddingEnabled) {
                    if (bannerAd.getBidPrice() >= floorPrice) {
                        try {
                            floorPrice = bannerAd.getBidPrice();
                        } catch (Exception ex) {
                            floorPrice = 0;
                        }
                    } else {
                        AdReporter.reportError("blk", codeId, slotId, "bidding-eCpm<后台设定");
                        AdLogger.log(adType, "blk-" + codeId + "-bidding-eCpm<后台设定");
                        if (null != callback) {
                            callback.onError("blk", codeId);
                        }
                        return;
                    }
                }
                floorPrice = (int) (floorPrice * ((10000 - discountRate) / 10000.0));
                // Cached after discounting, just before the callback, so attachBannerView has a
                // view once onLoadSuccess arrives.
                bannerView = bannerAd.getBannerView();
                AdReporter.reportLoadSuccess("blk", floorPrice, discountRate, codeId, slotId, "", "");
                if (null != callback) {
                    callback.onLoadSuccess("blk", codeId, floorPrice);
                }
            }

            @Override
            public void onBannerAdLoadError(AdError adError) {
                if (responded) {
                    return;
                }
                responded = true;
                AdReporter.reportError("blk", codeId, slotId, adError.getErrorCode() + "-" + adError.getMessage());
                if (null != callback) {
                    callback.onError("blk", codeId);
                }
                AdLogger.log(adType, "blk-" + codeId + "-" + adError.getErrorCode() + "-" + adError.getMessage());
            }

            @Override
            public void onBannerAdShowError(AdError adError) {
            }

            @Override
            public void onBannerAdClosed() {
                if (null != listener) {
                    listener.onClose();
                }
            }

            @Override
            public void onBannerAdClick() {
                AdReporter.reportClick(context, userId, "blk", codeId, AdSlotLoader.this.floorPrice, AdSlotLoader.this.discountRate, channelId, slotId);
                if (null != listener) {
                    listener.onClick();
                }
            }

            @Override
            public void onBannerAdShow() {
                AdReporter.reportShow(context, userId, "blk", codeId, AdSlotLoader.this.floorPrice, AdSlotLoader.this.discountRate, channelId, slotId, "", "", "");
                if (null != listener) {
                    listener.onShow();
                }
            }
        });
        bannerAd.loadAd();
    }

    /**
     * Requests an express native ad sized from width and height; load success and failure are
     * handled by NativeExpressLoadCallback.
     */
    public void loadNativeExpress(Context context, String userId, String codeId, String slotId, int width, int height, CJNativeExpressListener listener, final AdCallback callback) {
        loadCallback = callback;
        this.userId = userId;
        this.slotId = slotId;
        this.adType = "nativeExpress";
        AdLogger.log(adType + "-load", "blk-" + codeId);
        AdReporter.reportRequest("blk", codeId, slotId);
        if (context == null) {
            AdReporter.reportError("blk", codeId, slotId, "context=null");
            AdLogger.log(adType, "blk-" + codeId + "-context=null");
            if (null != callback) {
                callback.onError("blk", codeId);
            }
            return;
        }
        responded = false;
        final Message m = new Message();
        m.obj = codeId;
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.sendMessageDelayed(m, 3000);
        AdRequest request = new AdRequest.Builder()
                .setCodeId(codeId)
                .setIsExpressAd(true)
                .setWidth(PrivacyHelper.dipToPx(context, width))
                .setHeight(PrivacyHelper.dipToPx(context, height))
                .build();
        // The callback receives this loader plus the per-request values, and stores the feed view
        // back into feedView on success.
        nativeAd = new NativeAd(request, new NativeExpressLoadCallback(this, codeId, slotId, callback, listener, context, userId));
        nativeAd.loadAd();
    }

    /**
     * Loads a self-render native ad; on success adData and renderInfo are filled for
     * bindRenderView, bindMediaView and getRenderInfo, and adType is set to the same value as the
     * express load.
     */
    public void loadNativeRender(Context context, String userId, String codeId, String slotId, final CJRenderListener listener, final AdCallback adCallback) {
        loadCallback = adCallback;
        this.userId = userId;
        this.slotId = slotId;
        this.adType = "nativeExpress";
        AdLogger.log(adType + "-load", "blk-" + codeId);
        AdReporter.reportRequest("blk", codeId, slotId);
        if (context == null) {
            AdReporter.reportError("blk", codeId, slotId, "context=null");
            AdLogger.log(adType, "blk-" + codeId + "-context=null");
            if (null != adCallback) {
                adCallback.onError("blk", codeId);
            }
            return;
        }
        responded = false;
        final Message m = new Message();
        m.obj = codeId;
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.sendMessageDelayed(m, 3000);
        AdRequest request = new AdRequest.Builder()
                .setCodeId(codeId)
                .setIsExpressAd(false)
                .build();
        nativeAd = new NativeAd(request, new NativeAdLoadListener() {
            @Override
            public void onAdLoad(List<NativeAdData> list) {
                if (responded) {
                    return;
                }
                responded = true;
                // A null or empty result list counts as a failed load.
                if (list == null || list.size() == 0) {
                    AdReporter.reportError("blk", codeId, slotId, "ad=null");
                    AdLogger.log(adType, "blk-" + codeId + "-ad=null");
                    if (null != adCallback) {
                        adCallback.onError("blk", codeId);
                    }
                    return;
                }
                // Only the first ad in the list is used; any further entries are ignored.
                adData = list.get(0);
                // A null first entry, or one that is an express ad, is rejected through the else
                // branch with an ad-no-render error.
                if (adData != null && !adData.isExpressAd()) {
                    if (biddingEnabled) {
                        if (adData.getBidPrice() >= floorPrice) {
                            try {
                                floorPrice = adData.getBidPrice();
                            } catch (Exception ex) {
                                floorPrice = 0;
                            }
                        } else {
                            AdReporter.reportError("blk", codeId, slotId, "bidding-eCpm<后台设定");
                            AdLogger.log(adType, "blk-" + codeId + "-bidding-eCpm<后台设定");
                            if (null != adCallback) {
                                adCallback.onError("blk", codeId);
                            }
                            return;
                        }
                    }
                    floorPrice = (int) (floorPrice * ((10000 - discountRate) / 10000.0));
                    // fillRenderInfo runs after the bidding check and discount, so a rejected bid
                    // leaves renderInfo from the previous load untouched.
                    if (null != adData) {
                        fillRenderInfo(adData);
                        List<AFImage> imageList = adData.getImageList();
                        // imageUrl, title and desc are updated together, and only when there is at
                        // least one image.
                        if (imageList != null && imageList.size() > 0) {
                            imageUrl = imageList.get(0).getImageUrl();
                            title = adData.getTitle();
                            desc = adData.getDesc();
                        }
                    }
                    AdReporter.reportLoadSuccess("blk", floorPrice, discountRate, codeId, slotId, "", "");
                    if (null != adCallback) {
                        adCallback.onLoadSuccess("blk", codeId, floorPrice);
                    }
                } else {
                    // This branch sets no price; responded is already true, so the timeout will
                    // not report again.
                    AdReporter.reportError("blk", codeId, slotId, "ad-no-render|getAdvertData=null");
                    AdLogger.log(adType, "blk-" + codeId + "-ad-no-render|getAdvertData=null");
                    if (null != adCallback) {
                        adCallback.onError("blk", codeId);
                    }
                }
            }

            @Override
            public void onAdError(AdError error) {
                if (responded) {
                    return;
                }
                responded = true;
                AdReporter.reportError("blk", codeId, slotId, error.getErrorCode() + "-" + error.getMessage());
                if (null != adCallback) {
                    adCallback.onError("blk", codeId);
                }
                AdLogger.log(adType, "blk-" + codeId + "-" + error.getErrorCode() + "-" + error.getMessage());
            }
        });

        nativeAd.loadAd();
    }

    // endregion


    /**
     * 填充 RenderAdInfo。
     */
    public final void fillRenderInfo(NativeAdData data) {
        // Copies title and description first, then the size of the first image and the URLs of
        // every image in list order.
        renderInfo.setTitle(data.getTitle());
        renderInfo.setDesc(data.getDesc());
        // Size is taken from the first image only; with no images the previous size stays in
        // renderInfo.
        if (data.getImageList() != null && data.getImageList().size() > 0) {
            renderInfo.setImgHeight(data.getImageList().get(0).getHeight());
            renderInfo.setImgWidth(data.getImageList().get(0).getWidth());
        }
        // A non-null but empty image list still sets an empty URL list but leaves imgUrl
        // unchanged.
        if (data.getImageList() != null) {
            List<String> listUrl = new ArrayList<>();
            for (int i = 0; i < data.getImageList().size(); i++) {
                listUrl.add(data.getImageList().get(i).getImageUrl());
            }
            renderInfo.setImgListUrls(listUrl);
            if (data.getImageList().size() > 0) {
                renderInfo.setImgUrl(data.getImageList().get(0).getImageUrl());
            }
        }
        // The ad icon is always this fixed URL, whatever the loaded ad contains.
        renderInfo.setAdIconUrl("https://static.adcdn.example/assets/images/logo/plat_logo/ly_fw_icon.png");
        // 上游素材类型 1/3/2 依次映射为 1/2/3，其余按 1 处理
        if (data.getAdPatternType() == 1) {
            renderInfo.setAdType(1);
        } else if (data.getAdPatternType() == 3) {
            renderInfo.setAdType(2);
        } else if (data.getAdPatternType() == 2) {
            renderInfo.setAdType(3);
        } else {
            renderInfo.setAdType(1);
        }
        // The call-to-action text is copied as-is, even when null.
        renderInfo.setButtonText(data.getCTAText());
        // App name, author, version and logo are filled only for ads that carry app info;
        // otherwise the earlier values stay.
        if (data.getAdAppInfo() != null) {
            renderInfo.setAppName(data.getAdAppInfo().getAppName());
            renderInfo.setAppAuthorName(data.getAdAppInfo().getAuthorName());
            renderInfo.setAppVersionName(data.getAdAppInfo().getVersionName());
            renderInfo.setAppIconUrl(data.getAdAppInfo().getAppLogo());
        }
    }
}
