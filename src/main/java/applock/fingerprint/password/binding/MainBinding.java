/*
 * Binds the activity_main layout, whose root is a DrawerLayout. bind looks up twenty ids in a
 * fixed order and wraps the drawer sub-view in its own NavigationDrawerBinding. It throws a
 * NullPointerException naming the first id that is not found, then keeps as public fields only the
 * views the screen code reads. inflate always inflates unattached and attaches by hand, so callers
 * get the layout root in either case.
 */
package applock.fingerprint.password.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import applock.fingerprint.password.R;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

public final class MainBinding {
    /**
     * Same object as drawerLayout, because bind casts the one root view to DrawerLayout for both.
     */
    private final DrawerLayout rootView;
    /**
     * Found under iv_banner_ads. It is a FrameLayout, the container type that
     * BannerAdLoader.loadBanner takes.
     */
    public final FrameLayout bannerAds;
    public final DrawerLayout drawerLayout;
    public final ImageView menuButton;
    /**
     * Built by NavigationDrawerBinding.bind on the view found under iv_navigation_drawer, before
     * any of the later ids are looked up.
     */
    public final NavigationDrawerBinding navigationDrawer;
    /**
     * The pattern theme button is a ConstraintLayout found under iv_pattern_theme_btn. Its label
     * is the separate patternThemeText, and its image under iv_pattern_theme_img is checked but
     * not kept.
     */
    public final ConstraintLayout patternThemeButton;
    public final TextView patternThemeText;
    /**
     * Laid out the same way as the pattern entry: a ConstraintLayout under iv_pin_theme_btn with
     * its label in pinThemeText.
     */
    public final ConstraintLayout pinThemeButton;
    public final TextView pinThemeText;
    public final EditText searchEdit;
    public final ViewPager viewPager;
    /**
     * Same pattern again: the layout under iv_wallpaper_btn, with its text under
     * iv_wallpaper_text.
     */
    public final ConstraintLayout wallpaperButton;
    public final TextView wallpaperText;
    /**
     * Found under tl_1, the last id checked. It is a separate view from viewPager, and this
     * binding does not connect the two.
     */
    public final TabLayout tabLayout;

    /**
     * Parentless variant. The result is not attached anywhere until the caller adds getRoot() to a
     * window or parent.
     */
    public static MainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed as false to the inflater and the view is added by hand
        // afterwards, so the returned binding always wraps the layout root. parent may be null
        // only when attachToParent is false.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * The checks are nested and stop at the first missing view. The id variable always holds the
     * last id tried, and each else branch throws using it. For example, if both iv_menu_btn and
     * iv_search_edit were absent, the message names iv_menu_btn, because its check comes first and
     * the search lookup never runs.
     */
    public static MainBinding bind(View rootView) {
        int id = R.id.iv_banner_ads;
        FrameLayout bannerAds = rootView.findViewById(id);
        if (bannerAds != null) {
            // No lookup here: the root itself serves as the drawer layout. A root of any other
            // type throws ClassCastException here, after the banner check and before iv_main_ly is
            // tried.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;
            id = R.id.iv_main_ly;
            ConstraintLayout mainLayout = rootView.findViewById(id);
            if (mainLayout != null) {
                id = R.id.iv_menu_btn;
                ImageView menuButton = rootView.findViewById(id);
                if (menuButton != null) {
                    id = R.id.iv_navigation_drawer;
                    View drawerView = rootView.findViewById(id);
                    if (drawerView != null) {
                        // The drawer view is wrapped in its own binding right away, before the
                        // pattern theme button is looked up.
                        NavigationDrawerBinding navigationDrawer = NavigationDrawerBinding.bind(drawerView);
                        id = R.id.iv_pattern_theme_btn;
                        ConstraintLayout patternThemeButton = rootView.findViewById(id);
                        if (patternThemeButton != null) {
                            id = R.id.iv_pattern_theme_img;
                            ImageView patternThemeImage = rootView.findViewById(id);
                            if (patternThemeImage != null) {
                                id = R.id.iv_pattern_theme_text;
                                TextView patternThemeText = rootView.findViewById(id);
                                if (patternThemeText != null) {
                                    id = R.id.iv_pin_theme_btn;
                                    ConstraintLayout pinThemeButton = rootView.findViewById(id);
                                    if (pinThemeButton != null) {
                                        id = R.id.iv_pin_theme_img;
                                        ImageView pinThemeImage = rootView.findViewById(id);
                                        if (pinThemeImage != null) {
                                            id = R.id.iv_pin_theme_text;
                                            TextView pinThemeText = rootView.findViewById(id);
                                            if (pinThemeText != null) {
                                                id = R.id.iv_search_edit;
                                                EditText searchEdit = rootView.findViewById(id);
                                                if (searchEdit != null) {
                                                    id = R.id.iv_search_img;
                                                    ImageView searchImage = rootView.findViewById(id);
                                                    if (searchImage != null) {
                                                        id = R.id.iv_select_theme_ly;
                                                        ConstraintLayout selectThemeLayout = rootView.findViewById(id);
                                                        if (selectThemeLayout != null) {
                                                            id = R.id.iv_toolbar;
                                                            ConstraintLayout toolbar = rootView.findViewById(id);
                                                            if (toolbar != null) {
                                                                id = R.id.iv_view_pager;
                                                                ViewPager viewPager = rootView.findViewById(id);
                                                                if (viewPager != null) {
                                                                    id = R.id.iv_wallpaper_btn;
                                                                    ConstraintLayout wallpaperButton = rootView.findViewById(id);
                                                                    if (wallpaperButton != null) {
                                                                        id = R.id.iv_wallpaper_img;
                                                                        ImageView wallpaperImage = rootView.findViewById(id);
                                                                        if (wallpaperImage != null) {
                                                                            id = R.id.iv_wallpaper_text;
                                                                            TextView wallpaperText = rootView.findViewById(id);
                                                                            if (wallpaperText != null) {
                                                                                id = R.id.navigation_view;
                                                                                NavigationView navigationView = rootView.findViewById(id);
                                                                                if (navigationView != null) {
                                                                                    id = R.id.tl_1;
                                                                                    TabLayout tabLayout = rootView.findViewById(id);
                                                                                    if (tabLayout != null) {
                                                                                        // Every view found is passed in lookup order,
                                                                                        // including ones the binding does not keep. These
                                                                                        // are the main layout, the three theme images, the
                                                                                        // search image, the select-theme layout, the toolbar
                                                                                        // and the navigation view; they only have to exist.
                                                                                        // The root is cast to DrawerLayout again here, the
                                                                                        // same object as drawerLayout.
                                                                                        return new MainBinding((DrawerLayout) rootView, bannerAds, drawerLayout, mainLayout, menuButton, navigationDrawer, patternThemeButton, patternThemeImage, patternThemeText, pinThemeButton, pinThemeImage, pinThemeText, searchEdit, searchImage, selectThemeLayout, toolbar, viewPager, wallpaperButton, wallpaperImage, wallpaperText, navigationView, tabLayout);
                                                                                    }

                                                                                    // Reached when tl_1 is absent. The message carries
                                                                                    // the full "package:type/entry" name from
                                                                                    // getResourceName.
                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                                                                                } else {
                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                                                                                }
                                                                            } else {
                                                                                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                                                                            }
                                                                        } else {
                                                                            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                                                                        }
                                                                    } else {
                                                                        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                                                                    }
                                                                } else {
                                                                    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                                                                }
                                                            } else {
                                                                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                                                            }
                                                        } else {
                                                            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                                                        }
                                                    } else {
                                                        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                                                    }
                                                } else {
                                                    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                                                }
                                            } else {
                                                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                                            }
                                        } else {
                                            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                                        }
                                    } else {
                                        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                                    }
                                } else {
                                    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                                }
                            } else {
                                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                            }
                        } else {
                            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                        }
                    } else {
                        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                    }
                } else {
                    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                }
            } else {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
            }
        } else {
            // Reached when iv_banner_ads is absent, the first check, before the root is cast to
            // DrawerLayout.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
    }

    /**
     * Receives every looked-up view but stores only those that have a matching field. The rest are
     * dropped after the constructor returns.
     */
    private MainBinding(DrawerLayout rootView, FrameLayout bannerAds, DrawerLayout drawerLayout, ConstraintLayout mainLayout, ImageView menuButton, NavigationDrawerBinding navigationDrawer, ConstraintLayout patternThemeButton, ImageView patternThemeImage, TextView patternThemeText, ConstraintLayout pinThemeButton, ImageView pinThemeImage, TextView pinThemeText, EditText searchEdit, ImageView searchImage, ConstraintLayout selectThemeLayout, ConstraintLayout toolbar, ViewPager viewPager, ConstraintLayout wallpaperButton, ImageView wallpaperImage, TextView wallpaperText, NavigationView navigationView, TabLayout tabLayout) {
        this.rootView = rootView;
        this.bannerAds = bannerAds;
        this.drawerLayout = drawerLayout;
        this.menuButton = menuButton;
        this.navigationDrawer = navigationDrawer;
        this.patternThemeButton = patternThemeButton;
        this.patternThemeText = patternThemeText;
        this.pinThemeButton = pinThemeButton;
        this.pinThemeText = pinThemeText;
        this.searchEdit = searchEdit;
        this.viewPager = viewPager;
        this.wallpaperButton = wallpaperButton;
        this.wallpaperText = wallpaperText;
        this.tabLayout = tabLayout;
    }

    /**
     * Returns the DrawerLayout root, the same object as drawerLayout, for attaching to a window or
     * parent.
     */
    public DrawerLayout getRoot() {
        return this.rootView;
    }
}
