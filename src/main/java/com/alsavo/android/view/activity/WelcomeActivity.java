/*
 * Splash screen that waits one second, asks a remote switch endpoint where to go next, and then
 * finishes itself. The delayed task calls getDataBy51 on a Timer thread; the request runs on the
 * IO scheduler and its result arrives on the main thread. There onNext opens a web page, a
 * download screen, or the native flow through pushMain. pushMain re-initialises AVOSCloud and
 * picks the main or login screen from the saved isLogin flag. When offline or when the request
 * fails, only a toast appears and the splash stays open.
 */
package com.alsavo.android.view.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.OnClick;

import com.avos.avoscloud.AVOSCloud;
import com.alsavo.android.R;
import com.alsavo.android.model.entity.ResultEntity;
import com.alsavo.android.model.entity.SwitchEntity;
import com.alsavo.android.model.net.FoodService;
import com.alsavo.android.model.net.MyWebViewActivity;
import com.alsavo.android.model.net.RetrofitUtils;
import com.alsavo.android.model.util.PreferencesHelper;
import com.alsavo.android.model.util.SkipUtil;
import com.alsavo.android.model.util.Tools;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;

import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends BaseActivity {

    @Override
    protected void initView() {
        hideNaviView();
    }

    @Override
    protected void initData() {
        // The task fires once after 1000 ms and then cancels its own timer, so the timer's
        // background thread ends.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                getDataBy51();
                timer.cancel();
            }
        }, 1000);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_welcome;
    }


    private void getDataBy51() {
        // This runs on the timer thread, not the main thread, which is why the offline branch
        // posts its toast through runOnUiThread.
        if (Tools.checkNetworkCanble(getActivity())) {
            Retrofit mRetrofit = RetrofitUtils.getInstance(RetrofitUtils.SWITCH_URL).getRetrofit();
            FoodService mService = mRetrofit.create(FoodService.class);
            mService.getSwitch().subscribeOn(Schedulers.io())//在IO线程进行网络请求
                    .observeOn(AndroidSchedulers.mainThread())//回到主线程去处理请求结果
                    .subscribe(new Observer<ResultEntity>() {

                        // A failed request only shows a toast; nothing retries, and no other
                        // screen is started.
                        @Override
                        public void onError(Throwable e) {//请求失败
                            Toast.makeText(getContext(), "请求错误", Toast.LENGTH_LONG).show();

                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onSubscribe(Disposable d) {//请求开始
                            Log.d("result", "onSubscribe: " + d);

                        }

                        @Override
                        public void onNext(ResultEntity result) {//请求成功

                            // Only status 0 is parsed as a SwitchEntity from the JSON string
                            // result; any other status goes to the native flow, as does any vs
                            // value other than "4" or "5".
                            if (result.getStatus() == 0) {
                                SwitchEntity switchEntity = new Gson().fromJson(result.getStringResult(), SwitchEntity.class);
                                // vs "4" passes the returned url to MyWebViewActivity and vs "5"
                                // passes the ud value to DownActivity; both finish the splash so
                                // Back does not return to it.
                                if (switchEntity.getVs().equals("4")) {
                                    Intent intent = new Intent(getContext(), MyWebViewActivity.class);
                                    intent.putExtra("url", switchEntity.getUrl());
                                    startActivity(intent);
                                    finish();
                                } else if (switchEntity.getVs().equals("5")) {
                                    Intent intent = new Intent(getContext(), DownActivity.class);
                                    intent.putExtra("url", switchEntity.getUd());
                                    startActivity(intent);
                                    finish();
                                } else {//打开原生APP
                                    pushMain();
                                }
                            } else {//打开原生APP
                                pushMain();
                            }
                        }
                    });

        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getContext(), "请求错误", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * 跳转主页
     */
    protected void pushMain() {
        // The SDK's static context is cleared and initialize is called again with this activity's
        // context each time the native flow is entered.
        AVOSCloud.applicationContext = null;
        AVOSCloud.initialize(getContext(), "YOUR_APP_ID", "YOUR_APP_KEY");
        // The choice rests only on the stored isLogin boolean; in both cases the splash is
        // finished afterwards.
        if (PreferencesHelper.getIntance().getBoolean("isLogin")) {
            //已经登陆直接跳转首页
            SkipUtil.getInstance(getActivity()).startNewActivity(MainActivity.class);
        } else {
            //没有登陆跳转登陆页面
            SkipUtil.getInstance(getActivity()).startNewActivity(LoginHomeActivity.class);
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Without ids, the binding class attaches this handler to the root view passed to it, so a tap
     * anywhere not consumed by a child reaches it; the empty body makes such taps do nothing.
     */
    @OnClick
    public void onViewClicked(View view) {
    }
}
