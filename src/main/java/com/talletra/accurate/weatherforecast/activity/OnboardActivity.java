/*
 * Runs the onboarding pager: two intro slides, an optional full-screen native ad slide, then a
 * final slide, with native ads shown in containers under the pager. onCreate decides
 * adSlideEnabled before building the adapter, which reads it, then hides Next behind a loading
 * view and starts loading both ads ("ob1" and "ob2") from NativeAdPreloader. The page listener
 * switches bars and ad containers per slide and preloads "ob2" the first time slide 1 is reached.
 * Next on the last slide shows an interstitial; IntroInterstitialListener calls
 * finishIntroAndOpenMain when it closes, which forwards the launch intent's data to MainActivity.
 */
package com.talletra.accurate.weatherforecast.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.ads.AdEnum;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talletra.accurate.weatherforecast.model.LocationCity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdAttributes;
import unnamed.AdStyleAttributes;
import unnamed.AdLoadListener;
import unnamed.NativeAdPreloader;
import unnamed.SplashFlags;
import unnamed.ColorRes;
import androidx.core.content.ContextCompat;
import unnamed.LayoutRes;
import unnamed.NativeAdEventListener;
import unnamed.NativeAdFragment;
import unnamed.NativeAdSize;
import unnamed.OnboardBinding;
import unnamed.SlideFactory;
import unnamed.SlideFragment;
import unnamed.StringRes;

public class OnboardActivity extends AppBaseActivity {
    private IntroPagerAdapter introAdapter;
    private OnboardBinding binding;
    /**
     * The default is overwritten in onCreate before the adapter is built, and IntroPagerAdapter's
     * constructor reads it to decide whether the ad slide exists.
     */
    private boolean adSlideEnabled = true;

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        // Keeps the "ob2" preload to a single call for this listener, even if the user returns to
        // slide 1.
        private boolean adLogged = false;
        // Set only by a user drag and cleared when the next page is selected, so programmatic
        // moves from Next are not logged as swipes.
        private boolean userSwiped = false;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            final boolean isLastSlide = introAdapter.isLastSlide(position);

            // With the ad slide disabled, none of the bars or ad containers change here and they
            // keep their layout state.
            if (adSlideEnabled) {
                boolean isAdSlide = introAdapter.isAdSlide(position);
                setVisibility(binding.navBar, isAdSlide ? View.GONE : View.VISIBLE);
                setVisibility(binding.ctaHint, position == 1 ? View.VISIBLE : View.GONE);

                // With the ad slide, the slides are [intro 1, intro 2, ad, intro 3]. Position 2
                // hides the ad host, position 3 shows the host and the second container, and
                // positions 0 and 1 show the first container and hide the second.
                if (isAdSlide) {
                    setVisibility(binding.adHostContainer, View.GONE);
                } else if (isLastSlide) {
                    setVisibility(binding.adHostContainer, View.VISIBLE);
                    setVisibility(binding.secondAdContainer, View.VISIBLE);
                } else {
                    setVisibility(binding.firstAdContainer, View.VISIBLE);
                    setVisibility(binding.secondAdContainer, View.GONE);
                    // INVISIBLE, unlike GONE, keeps the host's space on slide 1 while hiding it;
                    // slide 1 is also where the CTA hint appears.
                    setVisibility(binding.adHostContainer, position == 1 ? View.INVISIBLE : View.VISIBLE);
                }
            }

            // Requires adSlideEnabled as well, so no "ob2" preload happens when the ad slide is
            // absent.
            if (position == 1 && !adLogged && adSlideEnabled) {
                adLogged = true;
                NativeAdPreloader.getInstance().preload(OnboardActivity.this, "ob2", getNativeIntro2UnitId(), null);
            }

            binding.nextButton.setText(isLastSlide ? StringRes.intro_start : StringRes.intro_next);

            // Consumes the drag flag; for example, a swipe from slide 0 to 1 logs
            // "intro_swipe_slide_1".
            if (userSwiped) {
                userSwiped = false;
                logEvent("intro_swipe_slide_" + position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                userSwiped = true;
            }
        }
    };

    /**
     * With SplashFlags.oldLangIntro, the first ad loads straight into its container through
     * adListener and the preloader is bypassed. Otherwise, close and click events for "ob1" are
     * forwarded to adListener so both paths log the same events. The preloaded "ob1" ad is then
     * requested, and the result goes to showFirstIntroAd.
     */
    private void loadFirstIntroAd() {
        if (SplashFlags.oldLangIntro) {
            final AdStyleAttributes layoutBuilder = new AdStyleAttributes()
                    .setUnifiedLayout(LayoutRes.ad_intro_unified_large)
                    .setPangleLayout(LayoutRes.ad_intro_pangle_native_large)
                    .setVungleLayout(LayoutRes.ad_intro_vungle_native_large)
                    .setMadLayout(LayoutRes.ad_intro_mad_native_large);
            displayCustomNativeAdToView(binding.firstAdContainer, layoutBuilder, adListener);
            logEvent("intro_ob1_load_show");
            return;
        }
        NativeAdPreloader.getInstance().setAdListener("ob1", new NativeAdEventListener() {
            @Override
            public void onNAdClosed(AdEnum nAdEnum) {
                adListener.onNAdClosed(nAdEnum);
            }

            @Override
            public void onNAdClicked(AdEnum nAdEnum) {
                adListener.onNAdClicked(nAdEnum);
            }
        });
        NativeAdPreloader.getInstance().getAd(this, "ob1", this::showFirstIntroAd);
    }

    /**
     * Load and error both reveal the Next button and hide the loading view, so a failed first ad
     * does not keep the user behind the loading state.
     */
    private final AdLoadListener adListener = new AdLoadListener() {
        @Override
        public void onNAdLoaded(AdEnum adEnum, ViewGroup viewGroup, Object o) {
            refreshOnMain();
        }

        @Override
        public void onNAdError(AdEnum adEnum, ViewGroup viewGroup, String s) {
            refreshOnMain();
        }

        @Override
        public void onNAdClosed(AdEnum adEnum) {
            logEvent("intro_ob1_close");
        }

        @Override
        public void onNAdClicked(AdEnum adEnum) {
            logEvent("intro_ob1_click");
        }

        private void refreshOnMain() {
            // Both outcomes post the same view switch through postSync instead of touching the
            // views directly in the ad callback.
            postSync(() -> showIntroButton());
        }

        private void showIntroButton() {
            setVisibility(binding.nextButton, View.VISIBLE);
            setVisibility(binding.loadingView, View.GONE);
        }
    };

    /**
     * Registers "ob2" logging before requesting the ad, so events from the returned ad are
     * tracked. The result goes to showSecondIntroAd.
     */
    private void loadSecondIntroAd() {
        NativeAdPreloader.getInstance().setAdListener("ob2", new NativeAdEventListener() {
            @Override
            public void onNAdClosed(AdEnum nAdEnum) {
                logEvent("intro_ob2_close");
            }

            @Override
            public void onNAdClicked(AdEnum nAdEnum) {
                logEvent("intro_ob2_click");
            }
        });
        NativeAdPreloader.getInstance().getAd(this, "ob2", this::showSecondIntroAd);
    }

    /**
     * Bound to back presses. On the first slide the target index is -1, so the pager stays where
     * it is.
     */
    private void goToPreviousSlide() {
        final int currentItem = binding.pager.getCurrentItem() - 1;
        if (currentItem >= 0) {
            binding.pager.setCurrentItem(currentItem);
        }
    }

    /**
     * A preloaded ad is populated into the first container with the large layouts and the
     * language-3 unit id. The container is registered with putAdContainer only if populating
     * succeeds, but Next is revealed either way. A null ad falls back to a direct load through
     * adListener, which reveals Next once that load finishes or fails.
     */
    private void showFirstIntroAd(Object nativeAd) {
        final AdAttributes adAttributes = new AdStyleAttributes()
                .setUnifiedLayout(LayoutRes.ad_intro_unified_large)
                .setPangleLayout(LayoutRes.ad_intro_pangle_native_large)
                .setVungleLayout(LayoutRes.ad_intro_vungle_native_large)
                .setMadLayout(LayoutRes.ad_intro_mad_native_large)
                .setAdUnitId(getNativeLanguage3UnitId());
        if (nativeAd != null) {
            if (populateAdView(binding.firstAdContainer.getMonetizeView(), NativeAdSize.NATIVE_LARGE, adAttributes, nativeAd)) {
                putAdContainer(binding.firstAdContainer.getMonetizeView());
            }
            setVisibility(binding.loadingView, View.GONE);
            setVisibility(binding.nextButton, View.VISIBLE);
            logEvent("intro_ob1_show");
        } else {
            displayCustomNativeAdToView(binding.firstAdContainer, adAttributes, adListener);
            logEvent("intro_ob1_load_show");
        }
    }

    /**
     * A null ad leaves the second container unfilled, with no fallback load and no event logged.
     */
    private void showSecondIntroAd(Object nativeAd) {
        if (nativeAd != null) {
            final AdStyleAttributes layoutBuilder = new AdStyleAttributes()
                    .setUnifiedLayout(LayoutRes.ad_intro_unified_large)
                    .setPangleLayout(LayoutRes.ad_intro_pangle_native_large)
                    .setVungleLayout(LayoutRes.ad_intro_vungle_native_large)
                    .setMadLayout(LayoutRes.ad_intro_mad_native_large);
            // The intro background color and putAdContainer apply only when the ad view was
            // actually populated.
            if (populateAdView(binding.secondAdContainer.getMonetizeView(), NativeAdSize.NATIVE_LARGE, layoutBuilder, nativeAd)) {
                binding.secondAdContainer.setBackgroundColor(ContextCompat.getColor(this, ColorRes.color_bg_ad_intro));
                putAdContainer(binding.secondAdContainer.getMonetizeView());
            }
            logEvent("intro_ob2_show");
        }
    }

    private void onNextClicked(View buttonView) {
        goToNextSlide();
    }

    /**
     * On the last slide, this shows the interstitial, and the app moves on only when that ad's
     * close callback runs. Otherwise it advances one slide and logs the new index, so Next on
     * slide 0 logs "intro_next_slide_1".
     */
    public void goToNextSlide() {
        final int currentItem = binding.pager.getCurrentItem();
        if (introAdapter.isLastSlide(currentItem)) {
            logEvent("intro_done_click");
            showInterstitialAd(new IntroInterstitialListener(this));
        } else {
            binding.pager.setCurrentItem(currentItem + 1);
            logEvent("intro_next_slide_" + (currentItem + 1));
        }
    }

    /**
     * Copies the action, the "fm_data" bundle and the LOCATION_CITY extra from the launching
     * intent onto the MainActivity intent; each is null when absent. Calling finish afterwards
     * removes onboarding from the back stack.
     */
    final void finishIntroAndOpenMain() {
        setIntroScreen();

        final Intent intent = getIntent();
        final String action = intent != null ? intent.getAction() : null;
        final Bundle bundle = intent != null ? intent.getBundleExtra("fm_data") : null;
        final LocationCity locationCity = intent != null ? intent.getParcelableExtra("LOCATION_CITY")
 : null;

        startActivity(new Intent(this, MainActivity.class)
                .setAction(action)
                .putExtra("fm_data", bundle)
                .putExtra("LOCATION_CITY", locationCity));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = OnboardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Must run before IntroPagerAdapter is built, because the slide list is fixed in its
        // constructor.
        adSlideEnabled = !isRemoveShimmer() && isShowPageIntroNativeFull();

        introAdapter = new IntroPagerAdapter(getSupportFragmentManager());
        binding.pager.setAdapter(introAdapter);
        binding.pager.addOnPageChangeListener(pageChangeListener);
        binding.indicator.setViewPager(binding.pager);
        // Next stays hidden until the first ad's show, load or error path reveals it.
        setVisibility(binding.nextButton, View.INVISIBLE);
        setVisibility(binding.loadingView, View.VISIBLE);
        binding.nextButton.setOnClickListener(this::onNextClicked);
        addBackPressCallback(this::goToPreviousSlide);
        // Both ads are requested at creation; "ob2" may additionally be preloaded when slide 1 is
        // first shown.
        loadFirstIntroAd();
        loadSecondIntroAd();
    }

    @Override
    protected void onDestroy() {
        // Ad views and the preloader's ads are released before the activity is torn down.
        clearAdMapper();
        NativeAdPreloader.getInstance().release();
        super.onDestroy();
    }

    /**
     * Holds layout ids in display order: three slides, or four when the ad slide is enabled. The
     * page count and the ad and last-slide checks all derive from this list.
     */
    private class IntroPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Integer> slides = new ArrayList<>();
        private final SparseArray<Fragment> fragmentCache = new SparseArray<>();

        public IntroPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);

            slides.add(LayoutRes.intro_slide_1);
            slides.add(LayoutRes.intro_slide_2);
            if (adSlideEnabled) {
                slides.add(LayoutRes.app_fragment_full_native_ad);
            }
            slides.add(LayoutRes.intro_slide_3);
        }

        @Override
        public Fragment getItem(int position) {
            final SlideFragment fragment;
            // The ad slide is identified by its layout id and gets a NativeAdFragment; other
            // slides are built by SlideFactory from their layout.
            if (isAdSlide(position)) {
                fragment = new NativeAdFragment();
            } else {
                fragment = SlideFactory.create(slides.get(position));
            }
            cacheFragment(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return slides.size();
        }

        private boolean isAdSlide(int position) {
            // The stored Integer is unboxed for comparison with the layout id.
            return slides.get(position) == LayoutRes.app_fragment_full_native_ad;
        }

        private boolean isLastSlide(int position) {
            // Uses the current count, so the last slide is position 3 with the ad slide and
            // position 2 without it.
            return position == getCount() - 1;
        }

        private void cacheFragment(int position, Fragment fragment) {
            try {
                fragmentCache.put(position, fragment);
            } catch (Throwable e) {
            }
        }
    }
}
