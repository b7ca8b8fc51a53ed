package com.dalderel.coe.offers;

public final class R {
    public static final class attr {
        /**  <p>Must be one of the following constant values.</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<colgroup align="left" />
<thead>
<tr>
<th>Constant</th>
<th>Value</th>
<th>Description</th>
</tr>
</thead>
<tbody>
<tr>
<td><code>BANNER</code></td>
<td><code>0</code></td>
<td>Mobile Marketing Association (MMA) banner ad size (320x50 density-independent
   pixels).</td>
</tr>
<tr>
<td><code>FULL_BANNER</code></td>
<td><code>1</code></td>
<td>Interactive Advertising Bureau (IAB) full banner ad size (468x60 density-independent
   pixels).</td>
</tr>
<tr>
<td><code>LEADERBOARD</code></td>
<td><code>2</code></td>
<td>Interactive Advertising Bureau (IAB) leaderboard ad size (728x90 density-independent
   pixels).</td>
</tr>
<tr>
<td><code>MEDIUM_RECTANGLE</code></td>
<td><code>3</code></td>
<td>Interactive Advertising Bureau (IAB) medium rectangle ad size (300x250
   density-independent pixels).</td>
</tr>
<tr>
<td><code>SMART_BANNER</code></td>
<td><code>4</code></td>
<td>A dynamically sized banner that is full-width and auto-height.</td>
</tr>
<tr>
<td><code>WIDE_SKYSCRAPER</code></td>
<td><code>5</code></td>
<td>Interactive Advertising Bureau (IAB) wide skyscraper ad size (160x600
   density-independent pixels). This size is currently not recommended by IAB for
   tablet use.</td>
</tr>
</tbody>
</table>

<p>This attribute must be a reference to another resource, in the form
"<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute
in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
</p>
<p>Must be one of the following constant values.</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<colgroup align="left" />
<thead>
<tr>
<th>Constant</th>
<th>Value</th>
<th>Description</th>
</tr>
</thead>
<tbody>
<tr>
<td><code>BANNER</code></td>
<td><code>0</code></td>
<td>Mobile Marketing Association (MMA) banner ad size (320x50 density-independent
   pixels).</td>
</tr>
<tr>
<td><code>FULL_BANNER</code></td>
<td><code>1</code></td>
<td>Interactive Advertising Bureau (IAB) full banner ad size (468x60 density-independent
   pixels).</td>
</tr>
<tr>
<td><code>LEADERBOARD</code></td>
<td><code>2</code></td>
<td>Interactive Advertising Bureau (IAB) leaderboard ad size (728x90 density-independent
   pixels).</td>
</tr>
<tr>
<td><code>MEDIUM_RECTANGLE</code></td>
<td><code>3</code></td>
<td>Interactive Advertising Bureau (IAB) medium rectangle ad size (300x250
   density-independent pixels).</td>
</tr>
<tr>
<td><code>SMART_BANNER</code></td>
<td><code>4</code></td>
<td>A dynamically sized banner that is full-width and auto-height.</td>
</tr>
<tr>
<td><code>WIDE_SKYSCRAPER</code></td>
<td><code>5</code></td>
<td>Interactive Advertising Bureau (IAB) wide skyscraper ad size (160x600
   density-independent pixels). This size is currently not recommended by IAB for
   tablet use.</td>
</tr>
</tbody>
</table>
           */
        public static final int adSize=0x7f010000;
        /** adUnitId is an indirect reference to the adUnitId given to the publisher by Google. The
adUnitId can be moved to XML, so it's easier to change, or can be linked to an adUnitId
provided dynamically (e.g., from a config file).
This attribute must be a reference to another resource, in the form
"<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute
in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
Or a reference to a string.
           */
        public static final int adUnitId=0x7f010002;
        /** adSizes is an optional argument that should be used for Fluid and sizes,
like Fluid or 300x200, 320x50"
This attribute must be a string value.
           */
        public static final int adSizes=0x7f010001;
        /** Type of map tiles to draw.
           */
        public static final int mapType=0x7f010003;
        /** Sets the camera bearing (i.e. the direction that is "up").
This attribute must be a float value, in the
range "<code>[0…360]</code>".
           */
        public static final int cameraBearing=0x7f010004;
        /** Sets the camera target's latitude.
This attribute must be a float value, in the
range "<code>[-90…90]</code>".
           */
        public static final int cameraTargetLat=0x7f010005;
        /** Sets the camera target's longitude.
This attribute must be a float value, in the
range "<code>[-180…180]</code>".
           */
        public static final int cameraTargetLng=0x7f010006;
        /** Sets the camera tilt (zoom level) in degrees.
This attribute must be a float value, in the
range "<code>[0…90]</code>".
           */
        public static final int cameraTilt=0x7f010007;
        /** Sets the camera zoom.
This attribute must be a float value, usually in the
range "<code>[2.0…21.0]</code>", but maybe higher in some areas.
           */
        public static final int cameraZoom=0x7f010008;
        /** Enables/disables the compass. 
           */
        public static final int uiCompass=0x7f010009;
        /** Enables/disables the rotate gesture.
           */
        public static final int uiRotateGestures=0x7f01000a;
        /** Enables/disables the scroll gesture (i.e. panning).
           */
        public static final int uiScrollGestures=0x7f01000b;
        /** Enables/disables if tilt gestures are available.
           */
        public static final int uiTiltGestures=0x7f01000c;
        /** Enables/disables zoom controls (plus and minus buttons in the bottom right
corner of the view). 
           */
        public static final int uiZoomControls=0x7f01000d;
        /** Enables/disables if zoom gestures are available.
           */
        public static final int uiZoomGestures=0x7f01000e;
        /** Set this attribute if you want the view lifecycle linked to fragment lifecycle.
           */
        public static final int useViewLifecycle=0x7f01000f;
        /** Set this attribute if you want the map to render on top, instead of
under the window.
           */
        public static final int zOrderOnTop=0x7f010010;
    }
    public static final class color {
        public static final int category_dining=0x7f040000;
        public static final int category_dining_solid=0x7f040001;
        public static final int category_entertainment=0x7f040002;
        public static final int category_entertainment_solid=0x7f040003;
        public static final int category_health=0x7f040004;
        public static final int category_health_solid=0x7f040005;
        public static final int category_shopping=0x7f040006;
        public static final int category_shopping_solid=0x7f040007;
        public static final int category_sports=0x7f040008;
        public static final int category_sports_solid=0x7f040009;
        public static final int category_travel=0x7f04000a;
        public static final int category_travel_solid=0x7f04000b;
        public static final int common_action_bar_splitter=0x7f04000c;
        public static final int common_signin_btn_dark_text_default=0x7f04000d;
        public static final int common_signin_btn_dark_text_disabled=0x7f04000e;
        public static final int common_signin_btn_dark_text_focused=0x7f04000f;
        public static final int common_signin_btn_dark_text_pressed=0x7f040010;
        public static final int common_signin_btn_default_background=0x7f040011;
        public static final int common_signin_btn_light_text_default=0x7f040012;
        public static final int common_signin_btn_light_text_disabled=0x7f040013;
        public static final int common_signin_btn_light_text_focused=0x7f040014;
        public static final int common_signin_btn_light_text_pressed=0x7f040015;
        public static final int common_signin_btn_text_dark=0x7f040016;
        public static final int common_signin_btn_text_light=0x7f040017;
    }
    public static final class dimen {
        public static final int fixed_outer_margin=0x7f060000;
        public static final int outer_margin=0x7f060001;
    }
    public static final class drawable {
        public static final int bk_blurred=0x7f020000;
        public static final int bk_blurred_cut=0x7f020001;
        public static final int bk_normal=0x7f020002;
        public static final int bk_splash=0x7f020003;
        public static final int common_signin_btn_icon_dark=0x7f020004;
        public static final int common_signin_btn_icon_disabled_dark=0x7f020005;
        public static final int common_signin_btn_icon_disabled_focus_dark=0x7f020006;
        public static final int common_signin_btn_icon_disabled_focus_light=0x7f020007;
        public static final int common_signin_btn_icon_disabled_light=0x7f020008;
        public static final int common_signin_btn_icon_focus_dark=0x7f020009;
        public static final int common_signin_btn_icon_focus_light=0x7f02000a;
        public static final int common_signin_btn_icon_light=0x7f02000b;
        public static final int common_signin_btn_icon_normal_dark=0x7f02000c;
        public static final int common_signin_btn_icon_normal_light=0x7f02000d;
        public static final int common_signin_btn_icon_pressed_dark=0x7f02000e;
        public static final int common_signin_btn_icon_pressed_light=0x7f02000f;
        public static final int common_signin_btn_text_dark=0x7f020010;
        public static final int common_signin_btn_text_disabled_dark=0x7f020011;
        public static final int common_signin_btn_text_disabled_focus_dark=0x7f020012;
        public static final int common_signin_btn_text_disabled_focus_light=0x7f020013;
        public static final int common_signin_btn_text_disabled_light=0x7f020014;
        public static final int common_signin_btn_text_focus_dark=0x7f020015;
        public static final int common_signin_btn_text_focus_light=0x7f020016;
        public static final int common_signin_btn_text_light=0x7f020017;
        public static final int common_signin_btn_text_normal_dark=0x7f020018;
        public static final int common_signin_btn_text_normal_light=0x7f020019;
        public static final int common_signin_btn_text_pressed_dark=0x7f02001a;
        public static final int common_signin_btn_text_pressed_light=0x7f02001b;
        public static final int emc2_home_logo=0x7f02001c;
        public static final int home_logo=0x7f02001d;
        public static final int ic_cat_dining=0x7f02001e;
        public static final int ic_cat_entertainment=0x7f02001f;
        public static final int ic_cat_health=0x7f020020;
        public static final int ic_cat_shopping=0x7f020021;
        public static final int ic_cat_sports=0x7f020022;
        public static final int ic_cat_travel=0x7f020023;
        public static final int ic_category_dining=0x7f020024;
        public static final int ic_category_entertainment=0x7f020025;
        public static final int ic_category_health=0x7f020026;
        public static final int ic_category_shopping=0x7f020027;
        public static final int ic_category_sports=0x7f020028;
        public static final int ic_category_travel=0x7f020029;
        public static final int ic_health=0x7f02002a;
        public static final int ic_launcher=0x7f02002b;
        public static final int ic_launcher_old=0x7f02002c;
        public static final int ic_plusone_medium_off_client=0x7f02002d;
        public static final int ic_plusone_small_off_client=0x7f02002e;
        public static final int ic_plusone_standard_off_client=0x7f02002f;
        public static final int ic_plusone_tall_off_client=0x7f020030;
        public static final int ic_sports=0x7f020031;
        public static final int ic_travel=0x7f020032;
        public static final int pin=0x7f020033;
    }
    public static final class id {
        public static final int btn_call=0x7f050013;
        public static final int btn_clear_category=0x7f05002b;
        public static final int btn_dining=0x7f050018;
        public static final int btn_entertainment=0x7f05001a;
        public static final int btn_health=0x7f05001c;
        public static final int btn_join=0x7f050026;
        public static final int btn_primary_action=0x7f050022;
        public static final int btn_secondary_action=0x7f050023;
        public static final int btn_shopping=0x7f050019;
        public static final int btn_signin=0x7f050027;
        public static final int btn_signup=0x7f050025;
        public static final int btn_sports=0x7f05001b;
        public static final int btn_travel=0x7f05001d;
        public static final int content_frame=0x7f050006;
        public static final int drawer_layout=0x7f050005;
        public static final int edtxt_email=0x7f05001f;
        public static final int edtxt_password=0x7f050020;
        public static final int edtxt_password_confirm=0x7f050024;
        public static final int hybrid=0x7f050004;
        public static final int img_brand=0x7f05000c;
        public static final int img_offer_item=0x7f050034;
        public static final int img_wallpaper=0x7f050008;
        public static final int left_drawer=0x7f05000b;
        public static final int lst=0x7f050032;
        public static final int lst_offer_branches=0x7f050016;
        public static final int lyt_categories=0x7f050028;
        public static final int lyt_category=0x7f050029;
        public static final int lyt_featured_offers=0x7f050031;
        public static final int lyt_inputs=0x7f05001e;
        public static final int map=0x7f05002e;
        public static final int none=0x7f050000;
        public static final int normal=0x7f050001;
        public static final int pgr_main=0x7f05000a;
        public static final int prgrs_all_loading=0x7f05002f;
        public static final int prgrs_category_loading=0x7f05002c;
        public static final int prgrs_loading=0x7f05002d;
        public static final int prgrs_login_loading=0x7f050021;
        public static final int prgrs_offer_loading=0x7f05000d;
        public static final int satellite=0x7f050002;
        public static final int scrl_background=0x7f050007;
        public static final int scrl_featured_offers=0x7f050030;
        public static final int sliding_tabs=0x7f050009;
        public static final int sprtr_1=0x7f050010;
        public static final int terrain=0x7f050003;
        public static final int txt_brand_name=0x7f05000e;
        public static final int txt_category_name=0x7f05002a;
        public static final int txt_empty_hint=0x7f050033;
        public static final int txt_expires_at=0x7f05000f;
        public static final int txt_instructions_title=0x7f050012;
        public static final int txt_offer_branches_title=0x7f050015;
        public static final int txt_offer_date=0x7f050037;
        public static final int txt_offer_description=0x7f050036;
        public static final int txt_offer_details=0x7f050011;
        public static final int txt_offer_instructions=0x7f050014;
        public static final int txt_offer_title=0x7f050035;
        public static final int view_center=0x7f050017;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f070000;
    }
    public static final class layout {
        public static final int activity_home=0x7f030000;
        public static final int activity_launcher=0x7f030001;
        public static final int activity_login=0x7f030002;
        public static final int frgmt_categories=0x7f030003;
        public static final int frgmt_login=0x7f030004;
        public static final int frgmt_login_signup=0x7f030005;
        public static final int frgmt_login_start=0x7f030006;
        public static final int frgmt_nearby_offers=0x7f030007;
        public static final int frgmt_offers=0x7f030008;
        public static final int list_item_branch=0x7f030009;
        public static final int list_item_offer=0x7f03000a;
    }
    public static final class string {
        public static final int app_name=0x7f080000;
        public static final int auth_client_needs_enabling_title=0x7f080001;
        public static final int auth_client_needs_installation_title=0x7f080002;
        public static final int auth_client_needs_update_title=0x7f080003;
        public static final int auth_client_play_services_err_notification_msg=0x7f080004;
        public static final int auth_client_requested_by_msg=0x7f080005;
        public static final int auth_client_using_bad_version_title=0x7f080006;
        public static final int com_crashlytics_android_build_id=0x7f080007;
        public static final int common_google_play_services_enable_button=0x7f080008;
        public static final int common_google_play_services_enable_text=0x7f080009;
        public static final int common_google_play_services_enable_title=0x7f08000a;
        public static final int common_google_play_services_install_button=0x7f08000b;
        public static final int common_google_play_services_install_text_phone=0x7f08000c;
        public static final int common_google_play_services_install_text_tablet=0x7f08000d;
        public static final int common_google_play_services_install_title=0x7f08000e;
        public static final int common_google_play_services_invalid_account_text=0x7f08000f;
        public static final int common_google_play_services_invalid_account_title=0x7f080010;
        public static final int common_google_play_services_network_error_text=0x7f080011;
        public static final int common_google_play_services_network_error_title=0x7f080012;
        public static final int common_google_play_services_unknown_issue=0x7f080013;
        public static final int common_google_play_services_unsupported_date_text=0x7f080014;
        public static final int common_google_play_services_unsupported_text=0x7f080015;
        public static final int common_google_play_services_unsupported_title=0x7f080016;
        public static final int common_google_play_services_update_button=0x7f080017;
        public static final int common_google_play_services_update_text=0x7f080018;
        public static final int common_google_play_services_update_title=0x7f080019;
        public static final int common_signin_button_text=0x7f08001a;
        public static final int common_signin_button_text_long=0x7f08001b;
    }
    public static final class style {
        public static final int ActionButton=0x7f090000;
        public static final int ActionText=0x7f090001;
        /** Base application theme, dependent on API level. This theme is replaced
    by AppBaseTheme from res/values-vXX/styles.xml on newer devices.
           */
        public static final int AppBaseTheme=0x7f090002;
        /** Application theme.
           */
        public static final int AppTheme=0x7f090003;
        public static final int NeutralButton=0x7f090004;
        public static final int PrimaryButton=0x7f090005;
    }
    public static final class styleable {
        /** Attributes that can be used with a AdsAttrs.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #AdsAttrs_adSize com.dalderel.coe.offers:adSize}</code></td><td>Any ad size, like: BANNER, FULL_BANNER, LEADERBOARD, MEDIUM_RECTANGLE,
WIDE_SKYSCRAPER, or SMART_BANNER</td></tr>
           <tr><td><code>{@link #AdsAttrs_adSizes com.dalderel.coe.offers:adSizes}</code></td><td>adSizes is an optional argument that should be used for Fluid and sizes,
like Fluid or 300x200, 320x50"</td></tr>
           <tr><td><code>{@link #AdsAttrs_adUnitId com.dalderel.coe.offers:adUnitId}</code></td><td>adUnitId is an indirect reference to the adUnitId given to the publisher by Google.</td></tr>
           </table>
           @see #AdsAttrs_adSize
           @see #AdsAttrs_adSizes
           @see #AdsAttrs_adUnitId
         */
        public static final int[] AdsAttrs = {
            0x7f010000, 0x7f010001, 0x7f010002
        };
        /**
          <p>This symbol is the offset where the {@link com.dalderel.coe.offers.R.attr#adSize}
          attribute's value can be found in the {@link #AdsAttrs} array.


          <p>Must be one of the following constant values.</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<colgroup align="left" />
<thead>
<tr>
<th>Constant</th>
<th>Value</th>
<th>Description</th>
</tr>
</thead>
<tbody>
<tr>
<td><code>BANNER</code></td>
<td><code>0</code></td>
<td>Mobile Marketing Association (MMA) banner ad size (320x50 density-independent
   pixels).</td>
</tr>
<tr>
<td><code>FULL_BANNER</code></td>
<td><code>1</code></td>
<td>Interactive Advertising Bureau (IAB) full banner ad size (468x60 density-independent
   pixels).</td>
</tr>
<tr>
<td><code>LEADERBOARD</code></td>
<td><code>2</code></td>
<td>Interactive Advertising Bureau (IAB) leaderboard ad size (728x90 density-independent
   pixels).</td>
</tr>
<tr>
<td><code>MEDIUM_RECTANGLE</code></td>
<td><code>3</code></td>
<td>Interactive Advertising Bureau (IAB) medium rectangle ad size (300x250
   density-independent pixels).</td>
</tr>
<tr>
<td><code>SMART_BANNER</code></td>
<td><code>4</code></td>
<td>A dynamically sized banner that is full-width and auto-height.</td>
</tr>
<tr>
<td><code>WIDE_SKYSCRAPER</code></td>
<td><code>5</code></td>
<td>Interactive Advertising Bureau (IAB) wide skyscraper ad size (160x600
   density-independent pixels). This size is currently not recommended by IAB for
   tablet use.</td>
</tr>
</tbody>
</table>
          
          @attr description
          @attr ref com.dalderel.coe.offers.R.styleable#AdsAttrs_adSize
        */
        public static final int AdsAttrs_adSize = 0;
        /**
          <p>This symbol is the offset where the {@link com.dalderel.coe.offers.R.attr#adSizes}
          attribute's value can be found in the {@link #AdsAttrs} array.


          
          @attr description
          @attr ref com.dalderel.coe.offers.R.styleable#AdsAttrs_adSizes
        */
        public static final int AdsAttrs_adSizes = 1;
        /**
          <p>This symbol is the offset where the {@link com.dalderel.coe.offers.R.attr#adUnitId}
          attribute's value can be found in the {@link #AdsAttrs} array.


          
          @attr description
          @attr ref com.dalderel.coe.offers.R.styleable#AdsAttrs_adUnitId
        */
        public static final int AdsAttrs_adUnitId = 2;
        /** Attributes that can be used with a MapAttrs.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #MapAttrs_cameraBearing com.dalderel.coe.offers:cameraBearing}</code></td><td>Sets the camera bearing (i.e</td></tr>
           <tr><td><code>{@link #MapAttrs_cameraTargetLat com.dalderel.coe.offers:cameraTargetLat}</code></td><td>Sets the camera target's latitude</td></tr>
           <tr><td><code>{@link #MapAttrs_cameraTargetLng com.dalderel.coe.offers:cameraTargetLng}</code></td><td>Sets the camera target's longitude</td></tr>
           <tr><td><code>{@link #MapAttrs_cameraTilt com.dalderel.coe.offers:cameraTilt}</code></td><td>Sets the camera tilt (zoom level) in degrees</td></tr>
           <tr><td><code>{@link #MapAttrs_cameraZoom com.dalderel.coe.offers:cameraZoom}</code></td><td>Sets the camera zoom</td></tr>
           <tr><td><code>{@link #MapAttrs_mapType com.dalderel.coe.offers:mapType}</code></td><td>Type of map tiles to draw</td></tr>
           <tr><td><code>{@link #MapAttrs_uiCompass com.dalderel.coe.offers:uiCompass}</code></td><td>Enables/disables the compass</td></tr>
           <tr><td><code>{@link #MapAttrs_uiRotateGestures com.dalderel.coe.offers:uiRotateGestures}</code></td><td>Enables/disables the rotate gesture</td></tr>
           <tr><td><code>{@link #MapAttrs_uiScrollGestures com.dalderel.coe.offers:uiScrollGestures}</code></td><td>Enables/disables the scroll gesture (i.e</td></tr>
           <tr><td><code>{@link #MapAttrs_uiTiltGestures com.dalderel.coe.offers:uiTiltGestures}</code></td><td>Enables/disables if tilt gestures are available</td></tr>
           <tr><td><code>{@link #MapAttrs_uiZoomControls com.dalderel.coe.offers:uiZoomControls}</code></td><td>Enables/disables zoom controls (plus and minus buttons in the bottom
right
corner of the view)</td></tr>
           <tr><td><code>{@link #MapAttrs_uiZoomGestures com.dalderel.coe.offers:uiZoomGestures}</code></td><td>Enables/disables if zoom gestures are available</td></tr>
           <tr><td><code>{@link #MapAttrs_useViewLifecycle com.dalderel.coe.offers:useViewLifecycle}</code></td><td>Set this attribute if you want the view lifecycle linked to fragment lifecycle</td></tr>
           <tr><td><code>{@link #MapAttrs_zOrderOnTop com.dalderel.coe.offers:zOrderOnTop}</code></td><td>Set this attribute if you want the map to render on top, instead of
under the window</td></tr>
           </table>
           @see #MapAttrs_cameraBearing
           @see #MapAttrs_cameraTargetLat
           @see #MapAttrs_cameraTargetLng
           @see #MapAttrs_cameraTilt
           @see #MapAttrs_cameraZoom
           @see #MapAttrs_mapType
           @see #MapAttrs_uiCompass
           @see #MapAttrs_uiRotateGestures
           @see #MapAttrs_uiScrollGestures
           @see #MapAttrs_uiTiltGestures
           @see #MapAttrs_uiZoomControls
           @see #MapAttrs_uiZoomGestures
           @see #MapAttrs_useViewLifecycle
           @see #MapAttrs_zOrderOnTop
         */
        public static final int[] MapAttrs = {
            0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006,
            0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a,
            0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e,
            0x7f01000f, 0x7f010010
        };
        /**
          <p>This symbol is the offset where the {@link com.dalderel.coe.offers.R.attr#cameraBearing}
          attribute's value can be found in the {@link #MapAttrs} array.


          <p>This may also be a reference to a resource (in the form
"<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
theme attribute (in the form
"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
containing a value of this type.
          
          @attr description
          @attr ref com.dalderel.coe.offers.R.styleable#MapAttrs_cameraBearing
        */
        public static final int MapAttrs_cameraBearing = 1;
        /**
          <p>This symbol is the offset where the {@link com.dalderel.coe.offers.R.attr#cameraTargetLat}
          attribute's value can be found in the {@link #MapAttrs} array.


          <p>This may also be a reference to a resource (in the form
"<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
theme attribute (in the form
"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
containing a value of this type.
          
          @attr description
          @attr ref com.dalderel.coe.offers.R.styleable#MapAttrs_cameraTargetLat
        */
        public static final int MapAttrs_cameraTargetLat = 2;
        /**
          <p>This symbol is the offset where the {@link com.dalderel.coe.offers.R.attr#cameraTargetLng}
          attribute's value can be found in the {@link #MapAttrs} array.


          <p>This may also be a reference to a resource (in the form
"<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
theme attribute (in the form
"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
containing a value of this type.
          
          @attr description
          @attr ref com.dalderel.coe.offers.R.styleable#MapAttrs_cameraTargetLng
        */
        public static final int MapAttrs_cameraTargetLng = 3;
        /**
          <p>This symbol is the offset where the {@link com.dalderel.coe.offers.R.attr#cameraTilt}
          attribute's value can be found in the {@link #MapAttrs} array.


          <p>This may also be a reference to a resource (in the form
"<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
theme attribute (in the form
"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
containing a value of this type.
          
          @attr description
          @attr ref com.dalderel.coe.offers.R.styleable#MapAttrs_cameraTilt
        */
        public static final int MapAttrs_cameraTilt = 4;
        /**
          <p>This symbol is the offset where the {@link com.dalderel.coe.offers.R.attr#cameraZoom}
          attribute's value can be found in the {@link #MapAttrs} array.


          <p>This may also be a reference to a resource (in the form
"<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
theme attribute (in the form
"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
containing a value of this type.
          
          @attr description
          @attr ref com.dalderel.coe.offers.R.styleable#MapAttrs_cameraZoom
        */
        public static final int MapAttrs_cameraZoom = 5;
        /**
          <p>This symbol is the offset where the {@link com.dalderel.coe.offers.R.attr#mapType}
          attribute's value can be found in the {@link #MapAttrs} array.


          <p>Must be one of the following constant values.</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<colgroup align="left" />
<thead>
<tr>
<th>Constant</th>
<th>Value</th>
<th>Description</th>
</tr>
</thead>
<tbody>
<tr>
<td><code>none</code></td>
<td><code>0</code></td>
<td></td>
</tr>
<tr>
<td><code>normal</code></td>
<td><code>1</code></td>
<td></td>
</tr>
<tr>
<td><code>satellite</code></td>
<td><code>2</code></td>
<td></td>
</tr>
<tr>
<td><code>terrain</code></td>
<td><code>3</code></td>
<td></td>
</tr>
<tr>
<td><code>hybrid</code></td>
<td><code>4</code></td>
<td></td>
</tr>
</tbody>
</table>
          
          @attr description
          @attr ref com.dalderel.coe.offers.R.styleable#MapAttrs_mapType
        */
        public static final int MapAttrs_mapType = 0;
        /**
          <p>This symbol is the offset where the {@link com.dalderel.coe.offers.R.attr#uiCompass}
          attribute's value can be found in the {@link #MapAttrs} array.


          
          @attr description
          @attr ref com.dalderel.coe.offers.R.styleable#MapAttrs_uiCompass
        */
        public static final int MapAttrs_uiCompass = 6;
        /**
          <p>This symbol is the offset where the {@link com.dalderel.coe.offers.R.attr#uiRotateGestures}
          attribute's value can be found in the {@link #MapAttrs} array.


          
          @attr description
          @attr ref com.dalderel.coe.offers.R.styleable#MapAttrs_uiRotateGestures
        */
        public static final int MapAttrs_uiRotateGestures = 7;
        /**
          <p>This symbol is the offset where the {@link com.dalderel.coe.offers.R.attr#uiScrollGestures}
          attribute's value can be found in the {@link #MapAttrs} array.


          
          @attr description
          @attr ref com.dalderel.coe.offers.R.styleable#MapAttrs_uiScrollGestures
        */
        public static final int MapAttrs_uiScrollGestures = 8;
        /**
          <p>This symbol is the offset where the {@link com.dalderel.coe.offers.R.attr#uiTiltGestures}
          attribute's value can be found in the {@link #MapAttrs} array.


          
          @attr description
          @attr ref com.dalderel.coe.offers.R.styleable#MapAttrs_uiTiltGestures
        */
        public static final int MapAttrs_uiTiltGestures = 9;
        /**
          <p>This symbol is the offset where the {@link com.dalderel.coe.offers.R.attr#uiZoomControls}
          attribute's value can be found in the {@link #MapAttrs} array.


          
          @attr description
          @attr ref com.dalderel.coe.offers.R.styleable#MapAttrs_uiZoomControls
        */
        public static final int MapAttrs_uiZoomControls = 10;
        /**
          <p>This symbol is the offset where the {@link com.dalderel.coe.offers.R.attr#uiZoomGestures}
          attribute's value can be found in the {@link #MapAttrs} array.


          
          @attr description
          @attr ref com.dalderel.coe.offers.R.styleable#MapAttrs_uiZoomGestures
        */
        public static final int MapAttrs_uiZoomGestures = 11;
        /**
          <p>This symbol is the offset where the {@link com.dalderel.coe.offers.R.attr#useViewLifecycle}
          attribute's value can be found in the {@link #MapAttrs} array.


          
          @attr description
          @attr ref com.dalderel.coe.offers.R.styleable#MapAttrs_useViewLifecycle
        */
        public static final int MapAttrs_useViewLifecycle = 12;
        /**
          <p>This symbol is the offset where the {@link com.dalderel.coe.offers.R.attr#zOrderOnTop}
          attribute's value can be found in the {@link #MapAttrs} array.


          
          @attr description
          @attr ref com.dalderel.coe.offers.R.styleable#MapAttrs_zOrderOnTop
        */
        public static final int MapAttrs_zOrderOnTop = 13;
    }
}
