/*
 * Names FontAwesome icons with underscores in place of hyphens. Names coming from menus or job
 * trips are turned into constants by getValueOf. getIcon turns a constant into android-iconify's
 * icon by looking up the same name there. So a constant works only if android-iconify's
 * FontAwesome enum has a constant spelled exactly the same. A missing match isn't caught when the
 * class loads; it throws when getIcon is first called for that constant.
 */
package be.dratara.android.util.fontawesome.fa;

import com.joanzapata.iconify.Icon;

/**
 * The FontAwesome icons, by name as the menus and job trips give them ("fa_calendar" for the key
 * "fa-calendar"); each stands for the icon of the same name in android-iconify's FontAwesome
 * module.
 */
public enum FontAwesomeIcons {

    /**
     * Each constant's spelling is its lookup key in both directions: it must match the names sent
     * by menus and job trips, and it must match android-iconify's enum. Renaming or removing one
     * breaks those lookups at run time, not at compile time.
     */
    fa_glass, fa_music, fa_search, fa_envelope_o, fa_heart, fa_star, fa_star_o, fa_user, fa_film,
    /**
     * Some groups here are several names for one glyph in FontAwesome (remove, close, times). Each
     * still needs its own constant, because getValueOf and getIcon look up the exact name given.
     */
    fa_th_large, fa_th, fa_th_list, fa_check, fa_remove, fa_close, fa_times, fa_search_plus,
    fa_search_minus, fa_power_off, fa_signal, fa_gear, fa_cog, fa_trash_o, fa_home, fa_file_o,
    /**
     * fa_clock_o is the icon StatusImageHelper shows for a pending request.
     */
    fa_clock_o, fa_road, fa_download, fa_arrow_circle_o_down, fa_arrow_circle_o_up, fa_inbox,
    fa_play_circle_o, fa_rotate_right, fa_repeat, fa_refresh, fa_list_alt, fa_lock, fa_flag,
    fa_headphones, fa_volume_off, fa_volume_down, fa_volume_up, fa_qrcode, fa_barcode, fa_tag,
    fa_tags, fa_book, fa_bookmark, fa_print, fa_camera, fa_font, fa_bold, fa_italic, fa_text_height,
    fa_text_width, fa_align_left, fa_align_center, fa_align_right, fa_align_justify, fa_list,
    /**
     * fa_pencil is used by StatusImageHelper for a changed request.
     */
    fa_dedent, fa_outdent, fa_indent, fa_video_camera, fa_photo, fa_image, fa_picture_o, fa_pencil,
    fa_map_marker, fa_adjust, fa_tint, fa_edit, fa_pencil_square_o, fa_share_square_o,
    fa_check_square_o, fa_arrows, fa_step_backward, fa_fast_backward, fa_backward, fa_play,
    fa_pause, fa_stop, fa_forward, fa_fast_forward, fa_step_forward, fa_eject, fa_chevron_left,
    fa_chevron_right, fa_plus_circle, fa_minus_circle, fa_times_circle, fa_check_circle,
    /**
     * fa_ban marks a cancelled request in StatusImageHelper.
     */
    fa_question_circle, fa_info_circle, fa_crosshairs, fa_times_circle_o, fa_check_circle_o, fa_ban,
    /**
     * fa_share marks a forwarded request in StatusImageHelper.
     */
    fa_arrow_left, fa_arrow_right, fa_arrow_up, fa_arrow_down, fa_mail_forward, fa_share, fa_expand,
    fa_compress, fa_plus, fa_minus, fa_asterisk, fa_exclamation_circle, fa_gift, fa_leaf, fa_fire,
    /**
     * fa_exclamation_triangle is the icon StatusImageHelper shows for the Error status.
     */
    fa_eye, fa_eye_slash, fa_warning, fa_exclamation_triangle, fa_plane, fa_calendar, fa_random,
    fa_comment, fa_magnet, fa_chevron_up, fa_chevron_down, fa_retweet, fa_shopping_cart, fa_folder,
    fa_folder_open, fa_arrows_v, fa_arrows_h, fa_bar_chart_o, fa_bar_chart, fa_twitter_square,
    fa_facebook_square, fa_camera_retro, fa_key, fa_gears, fa_cogs, fa_comments, fa_thumbs_o_up,
    fa_thumbs_o_down, fa_star_half, fa_heart_o, fa_sign_out, fa_linkedin_square, fa_thumb_tack,
    fa_external_link, fa_sign_in, fa_trophy, fa_github_square, fa_upload, fa_lemon_o, fa_phone,
    fa_square_o, fa_bookmark_o, fa_phone_square, fa_twitter, fa_facebook_f, fa_facebook, fa_github,
    fa_unlock, fa_credit_card, fa_feed, fa_rss, fa_hdd_o, fa_bullhorn, fa_bell, fa_certificate,
    fa_hand_o_right, fa_hand_o_left, fa_hand_o_up, fa_hand_o_down, fa_arrow_circle_left,
    fa_arrow_circle_right, fa_arrow_circle_up, fa_arrow_circle_down, fa_globe, fa_wrench, fa_tasks,
    fa_filter, fa_briefcase, fa_arrows_alt, fa_group, fa_users, fa_chain, fa_link, fa_cloud,
    fa_flask, fa_cut, fa_scissors, fa_copy, fa_files_o, fa_paperclip, fa_save, fa_floppy_o,
    fa_square, fa_navicon, fa_reorder, fa_bars, fa_list_ul, fa_list_ol, fa_strikethrough,
    fa_underline, fa_table, fa_magic, fa_truck, fa_pinterest, fa_pinterest_square,
    fa_google_plus_square, fa_google_plus, fa_money, fa_caret_down, fa_caret_up, fa_caret_left,
    fa_caret_right, fa_columns, fa_unsorted, fa_sort, fa_sort_down, fa_sort_desc, fa_sort_up,
    fa_sort_asc, fa_envelope, fa_linkedin, fa_rotate_left, fa_undo, fa_legal, fa_gavel,
    fa_dashboard, fa_tachometer, fa_comment_o, fa_comments_o, fa_flash, fa_bolt, fa_sitemap,
    fa_umbrella, fa_paste, fa_clipboard, fa_lightbulb_o, fa_exchange, fa_cloud_download,
    fa_cloud_upload, fa_user_md, fa_stethoscope, fa_suitcase, fa_bell_o, fa_coffee, fa_cutlery,
    fa_file_text_o, fa_building_o, fa_hospital_o, fa_ambulance, fa_medkit, fa_fighter_jet, fa_beer,
    fa_h_square, fa_plus_square, fa_angle_double_left, fa_angle_double_right, fa_angle_double_up,
    fa_angle_double_down, fa_angle_left, fa_angle_right, fa_angle_up, fa_angle_down, fa_desktop,
    fa_laptop, fa_tablet, fa_mobile_phone, fa_mobile, fa_circle_o, fa_quote_left, fa_quote_right,
    fa_spinner, fa_circle, fa_mail_reply, fa_reply, fa_github_alt, fa_folder_o, fa_folder_open_o,
    fa_smile_o, fa_frown_o, fa_meh_o, fa_gamepad, fa_keyboard_o, fa_flag_o, fa_flag_checkered,
    fa_terminal, fa_code, fa_mail_reply_all, fa_reply_all, fa_star_half_empty, fa_star_half_full,
    fa_star_half_o, fa_location_arrow, fa_crop, fa_code_fork, fa_unlink, fa_chain_broken,
    fa_question, fa_info, fa_exclamation, fa_superscript, fa_subscript, fa_eraser, fa_puzzle_piece,
    fa_microphone, fa_microphone_slash, fa_shield, fa_calendar_o, fa_fire_extinguisher, fa_rocket,
    fa_maxcdn, fa_chevron_circle_left, fa_chevron_circle_right, fa_chevron_circle_up,
    fa_chevron_circle_down, fa_html5, fa_css3, fa_anchor, fa_unlock_alt, fa_bullseye, fa_ellipsis_h,
    fa_ellipsis_v, fa_rss_square, fa_play_circle, fa_ticket, fa_minus_square, fa_minus_square_o,
    fa_level_up, fa_level_down, fa_check_square, fa_pencil_square, fa_external_link_square,
    fa_share_square, fa_compass, fa_toggle_down, fa_caret_square_o_down, fa_toggle_up,
    fa_caret_square_o_up, fa_toggle_right, fa_caret_square_o_right, fa_euro, fa_eur, fa_gbp,
    /**
     * Currency names such as fa_dollar and fa_usd are kept as separate constants, because the
     * lookup is by exact name.
     */
    fa_dollar, fa_usd, fa_rupee, fa_inr, fa_cny, fa_rmb, fa_yen, fa_jpy, fa_ruble, fa_rouble,
    fa_rub, fa_won, fa_krw, fa_bitcoin, fa_btc, fa_file, fa_file_text, fa_sort_alpha_asc,
    fa_sort_alpha_desc, fa_sort_amount_asc, fa_sort_amount_desc, fa_sort_numeric_asc,
    /**
     * fa_thumbs_up and fa_thumbs_down are the icons StatusImageHelper shows for approved and
     * denied requests.
     */
    fa_sort_numeric_desc, fa_thumbs_up, fa_thumbs_down, fa_youtube_square, fa_youtube, fa_xing,
    fa_xing_square, fa_youtube_play, fa_dropbox, fa_stack_overflow, fa_instagram, fa_flickr, fa_adn,
    fa_bitbucket, fa_bitbucket_square, fa_tumblr, fa_tumblr_square, fa_long_arrow_down,
    fa_long_arrow_up, fa_long_arrow_left, fa_long_arrow_right, fa_apple, fa_windows, fa_android,
    fa_linux, fa_dribbble, fa_skype, fa_foursquare, fa_trello, fa_female, fa_male, fa_gittip,
    fa_gratipay, fa_sun_o, fa_moon_o, fa_archive, fa_bug, fa_vk, fa_weibo, fa_renren, fa_pagelines,
    fa_stack_exchange, fa_arrow_circle_o_right, fa_arrow_circle_o_left, fa_toggle_left,
    fa_caret_square_o_left, fa_dot_circle_o, fa_wheelchair, fa_vimeo_square, fa_turkish_lira,
    fa_try, fa_plus_square_o, fa_space_shuttle, fa_slack, fa_envelope_square, fa_wordpress,
    fa_openid, fa_institution, fa_bank, fa_university, fa_mortar_board, fa_graduation_cap, fa_yahoo,
    fa_google, fa_reddit, fa_reddit_square, fa_stumbleupon_circle, fa_stumbleupon, fa_delicious,
    fa_digg, fa_pied_piper, fa_pied_piper_alt, fa_drupal, fa_joomla, fa_language, fa_fax,
    fa_building, fa_child, fa_paw, fa_spoon, fa_cube, fa_cubes, fa_behance, fa_behance_square,
    fa_steam, fa_steam_square, fa_recycle, fa_automobile, fa_car, fa_cab, fa_taxi, fa_tree,
    fa_spotify, fa_deviantart, fa_soundcloud, fa_database, fa_file_pdf_o, fa_file_word_o,
    fa_file_excel_o, fa_file_powerpoint_o, fa_file_photo_o, fa_file_picture_o, fa_file_image_o,
    fa_file_zip_o, fa_file_archive_o, fa_file_sound_o, fa_file_audio_o, fa_file_movie_o,
    fa_file_video_o, fa_file_code_o, fa_vine, fa_codepen, fa_jsfiddle, fa_life_bouy, fa_life_buoy,
    fa_life_saver, fa_support, fa_life_ring, fa_circle_o_notch, fa_ra, fa_rebel, fa_ge, fa_empire,
    fa_git_square, fa_git, fa_y_combinator_square, fa_yc_square, fa_hacker_news, fa_tencent_weibo,
    fa_qq, fa_wechat, fa_weixin, fa_send, fa_paper_plane, fa_send_o, fa_paper_plane_o, fa_history,
    fa_circle_thin, fa_header, fa_paragraph, fa_sliders, fa_share_alt, fa_share_alt_square, fa_bomb,
    fa_soccer_ball_o, fa_futbol_o, fa_tty, fa_binoculars, fa_plug, fa_slideshare, fa_twitch,
    fa_yelp, fa_newspaper_o, fa_wifi, fa_calculator, fa_paypal, fa_google_wallet, fa_cc_visa,
    fa_cc_mastercard, fa_cc_discover, fa_cc_amex, fa_cc_paypal, fa_cc_stripe, fa_bell_slash,
    fa_bell_slash_o, fa_trash, fa_copyright, fa_at, fa_eyedropper, fa_paint_brush, fa_birthday_cake,
    fa_area_chart, fa_pie_chart, fa_line_chart, fa_lastfm, fa_lastfm_square, fa_toggle_off,
    fa_toggle_on, fa_bicycle, fa_bus, fa_ioxhost, fa_angellist, fa_cc, fa_shekel, fa_sheqel, fa_ils,
    fa_meanpath, fa_buysellads, fa_connectdevelop, fa_dashcube, fa_forumbee, fa_leanpub, fa_sellsy,
    fa_shirtsinbulk, fa_simplybuilt, fa_skyatlas, fa_cart_plus, fa_cart_arrow_down, fa_diamond,
    fa_ship, fa_user_secret, fa_motorcycle, fa_street_view, fa_heartbeat, fa_venus, fa_mars,
    fa_mercury, fa_intersex, fa_transgender, fa_transgender_alt, fa_venus_double, fa_mars_double,
    fa_venus_mars, fa_mars_stroke, fa_mars_stroke_v, fa_mars_stroke_h, fa_neuter, fa_genderless,
    fa_facebook_official, fa_pinterest_p, fa_whatsapp, fa_server, fa_user_plus, fa_user_times,
    fa_hotel, fa_bed, fa_viacoin, fa_train, fa_subway, fa_medium, fa_yc, fa_y_combinator,
    fa_optin_monster, fa_opencart, fa_expeditedssl, fa_battery_4, fa_battery_full, fa_battery_3,
    fa_battery_three_quarters, fa_battery_2, fa_battery_half, fa_battery_1, fa_battery_quarter,
    fa_battery_0, fa_battery_empty, fa_mouse_pointer, fa_i_cursor, fa_object_group,
    fa_object_ungroup, fa_sticky_note, fa_sticky_note_o, fa_cc_jcb, fa_cc_diners_club, fa_clone,
    fa_balance_scale, fa_hourglass_o, fa_hourglass_1, fa_hourglass_start, fa_hourglass_2,
    fa_hourglass_half, fa_hourglass_3, fa_hourglass_end, fa_hourglass, fa_hand_grab_o,
    fa_hand_rock_o, fa_hand_stop_o, fa_hand_paper_o, fa_hand_scissors_o, fa_hand_lizard_o,
    fa_hand_spock_o, fa_hand_pointer_o, fa_hand_peace_o, fa_trademark, fa_registered,
    fa_creative_commons, fa_gg, fa_gg_circle, fa_tripadvisor, fa_odnoklassniki,
    fa_odnoklassniki_square, fa_get_pocket, fa_wikipedia_w, fa_safari, fa_chrome, fa_firefox,
    /**
     * fa_500px is a valid Java identifier only because of the fa_ prefix. Every FontAwesome key
     * starts with "fa-", so the underscore form can always be written as a constant, including
     * this one, whose key starts with a digit after the prefix.
     */
    fa_opera, fa_internet_explorer, fa_tv, fa_television, fa_contao, fa_500px, fa_amazon,
    fa_calendar_plus_o, fa_calendar_minus_o, fa_calendar_times_o, fa_calendar_check_o, fa_industry,
    fa_map_pin, fa_map_signs, fa_map_o, fa_map, fa_commenting, fa_commenting_o, fa_houzz, fa_vimeo,
    fa_black_tie, fa_fonticons, fa_reddit_alien, fa_edge, fa_credit_card_alt, fa_codiepie, fa_modx,
    fa_fort_awesome, fa_usb, fa_product_hunt, fa_mixcloud, fa_scribd, fa_pause_circle,
    fa_pause_circle_o, fa_stop_circle, fa_stop_circle_o, fa_shopping_bag, fa_shopping_basket,
    /**
     * Any constant added here needs the same spelling in android-iconify's FontAwesomeIcons.
     * Otherwise getIcon throws IllegalArgumentException when that constant is drawn.
     */
    fa_hashtag, fa_bluetooth, fa_bluetooth_b, fa_percent;

    /**
     * The icon of that underscore name; throws IllegalArgumentException for an unknown name.
     */
    public static FontAwesomeIcons getValueOf(String name) {
        // The name must use underscores: "fa_calendar" works, but "fa-calendar" throws
        // IllegalArgumentException, and null throws NullPointerException.
        return valueOf(name);
    }

    /**
     * android-iconify's icon of the same name.
     */
    public Icon getIcon() {
        // The lookup is by name() and not by ordinal, so the order of the constants above doesn't
        // need to match android-iconify's order.
        return com.joanzapata.iconify.fonts.FontAwesomeIcons.valueOf(name());
    }
}
