/*
 * Holds every label as one private String with an English default and a matching getter. There are
 * no setters or constructors, so a translated word set can only reach the fields through
 * reflection, as a JSON mapper such as Gson does when it creates the object through the implicit
 * no-argument constructor and then writes each matching key. Along that path, a key missing from
 * the word set keeps its English default: a set holding only cancel replaces getCancel() and
 * leaves getOk() as "OK". No getter adds any fallback or formatting.
 */
package com.lanverex.player.models;

/**
 * The texts the screens show, one field a label, named as the keys of a word set. Each field starts
 * with the English text: English is the word set that ships with the app and its default language.
 */
public class WordModels {
    /**
     * A Java name can't begin with a digit, hence the leading underscore; a mapper that matches by
     * name only fills this field from a key spelled with that underscore.
     */
    private String _12_hour_format = "12 Hour Format";
    private String _24_hour_format = "24 Hour Format";
    /**
     * Field names, not texts, are what a word set is matched on, so renaming any field here
     * orphans its key in every word set and quietly brings back the English default.
     */
    private String account = "Account";
    private String account_expired = "Account expired";
    private String add_m3u = "Add M3U";
    private String add_playlist = "Add Playlist";
    private String add_to_favorite = "Add to Favorites";
    private String app_is_up_to_date = "The app is up to date";
    private String app_status = "App Status";
    private String audio_track = "Audio Track";
    /**
     * The three auto_update_* texts are separate keys; field order has no effect on lookup, which
     * goes by name alone.
     */
    private String auto_update_2day = "Every 2 days";
    private String auto_update_everyday = "Every day";
    private String auto_update_everytime = "Every time";
    private String automatic = "Automatic Update";
    private String cancel = "Cancel";
    private String cant_add_this_movie = "This movie can't be added";
    private String catch_up = "Catch Up";
    private String change_language = "Change Language";
    private String change_playlist = "Change Playlist";
    private String clear_all = "Clear All";
    /**
     * The clear_*_header texts and the clear_history_* texts are independent keys, so a word set
     * that translates only one group leaves the other in English.
     */
    private String clear_channel_header = "Clear recently viewed channels";
    private String clear_history_channels = "Clear History Channels";
    private String clear_history_movies = "Clear History Movies";
    private String clear_history_series = "Clear History Series";
    private String clear_movie_header = "Clear recently viewed movies";
    private String clear_series_header = "Clear recently viewed series";
    private String connect = "Connect";
    private String device_key = "Device Key";
    private String edit = "Edit";
    /**
     * enter_m3u holds the short label "M3U URL", while put_m3u_link further down holds the full
     * sentence; the two are separate keys.
     */
    private String enter_m3u = "M3U URL";
    private String exit = "Exit";
    private String exit_description = "Do you want to exit the app?";
    private String expire_date = "Expire Date";
    private String external_player = "External Player";
    private String fill_screen = "Fill Screen";
    /**
     * The three hide_*_category keys differ only in kind, and the vod key's text says Movie.
     */
    private String hide_live_category = "Hide Live Categories";
    private String hide_series_category = "Hide Series Categories";
    private String hide_vod_category = "Hide Movie Categories";
    private String install_external_player = "Install External Player";
    private String live_sort = "Live Sort";
    private String live_stream_format = "Live Stream Format";
    private String live_tv = "Live TV";
    private String mac_address = "MAC Address";
    private String movies = "Movies";
    private String mx_player = "MX Player";
    private String new_software_update_available = "A new software update is available";
    /**
     * "No" lives under no, while "Yes" lives under str_yes rather than a field named yes, so a
     * word set must use those exact keys for the pair.
     */
    private String no = "No";
    private String no_audio = "No audio tracks";
    /**
     * Each no_* text is a complete sentence on its own; none holds a placeholder, and the getters
     * return it as is, with no formatting step.
     */
    private String no_channels = "No channels";
    private String no_connection = "No connection";
    private String no_epg_avaliable = "No EPG available";
    private String no_episode = "No episodes";
    private String no_information = "No information";
    private String no_recently_channels = "No recently viewed channels";
    private String no_recently_movies = "No recently viewed movies";
    private String no_recently_series = "No recently viewed series";
    private String no_subtitle = "No subtitles";
    private String no_trailer = "No trailer";
    private String ok = "OK";
    private String parent_control = "Parental Control";
    private String parent_pass_changed = "Parental PIN changed";
    /**
     * password and username hold the short labels, while put_password and put_username hold the
     * sentences asking for them; the four are independent keys.
     */
    private String password = "Password";
    private String play = "Play";
    /**
     * play_back_error is the short text and play_back_error_description the longer sentence;
     * because they are separate keys, a word set may translate one and leave the other.
     */
    private String play_back_error = "Playback Error";
    private String play_back_error_description = "This stream can't be played right now.";
    private String playback_description = "Do you want to stop playback?";
    private String playlist_is_loading = "The playlist is loading, please wait";
    private String playlist_name = "Playlist Name";
    private String playlist_protected = "This playlist is protected";
    /**
     * The key port defaults to the text "Server URL", so when matching a translation, go by the
     * text rather than by the field name.
     */
    private String port = "Server URL";
    private String portal_loaded_successfully = "Playlist loaded successfully";
    private String put_m3u_link = "Please enter the M3U link";
    private String put_password = "Please enter the password";
    private String put_username = "Please enter the username";
    private String recent_channels_removed = "Recently viewed channels removed";
    private String reload_portal = "Reload Playlist";
    /**
     * reload_portal_des holds the question that goes with reload_portal; like every *_des and
     * *_description field, it is a separate key with no link to its partner in code.
     */
    private String reload_portal_des = "Do you want to reload the playlist?";
    private String remove_favorites = "Remove from Favorites";
    private String resume = "Resume";
    /**
     * The key is this exact field name, so any change to it must also be made in every word set.
     */
    private String resume_plyaback_from_ast_position = "Resume playback from the last position?";
    private String select_all = "Select All";
    private String select_categories_you_want_to_hide = "Select the categories you want to hide";
    private String series = "Series";
    private String settings = "Settings";
    /**
     * sort_a_z and sort_z_a are only labels; no sorting happens here.
     */
    private String sort_a_z = "Sort A-Z";
    private String sort_z_a = "Sort Z-A";
    private String stop_playback = "Stop Playback";
    /**
     * The str_* and string_* prefixes are part of the keys themselves and carry no other meaning
     * in code.
     */
    private String str_edit_playlist = "Edit Playlist";
    private String str_playlist_uploaded_successfully = "Playlist uploaded successfully";
    private String str_update_playlist = "Update Playlist";
    private String str_yes = "Yes";
    private String string_default = "Default";
    private String string_resolution = "Resolution";
    /**
     * The three subtitel_* keys use a different prefix from subtitle and subtitle_settings, so a
     * word set must carry both prefixes exactly as written.
     */
    private String subtitel_background = "Background";
    private String subtitel_color = "Color";
    private String subtitel_size = "Size";
    private String subtitle = "Subtitle";
    private String subtitle_settings = "Subtitle Settings";
    private String time_format = "Time Format";
    private String trailer = "Trailer";
    private String update_now = "Update Now";
    private String username = "Username";
    /**
     * mx_player and vlc_player default to player names but are keys like any other, so a word set
     * may leave them out to keep the English names.
     */
    private String vlc_player = "VLC Player";
    private String want_external_player = "Do you want to install this external player?";
    /**
     * Last field. A word set may also carry keys with no matching field here, and a name-matching
     * mapper such as Gson ignores those when reading.
     */
    private String xtreme_codes = "Xtream Codes";

    /**
     * Getters follow one pattern: get plus the field name with its first letter upper-cased, or
     * get plus the name as is when it starts with an underscore. Each returns its field with no
     * null fallback.
     */
    public String get_12_hour_format() {
        return _12_hour_format;
    }

    public String get_24_hour_format() {
        return _24_hour_format;
    }

    public String getAccount() {
        return account;
    }

    public String getAccount_expired() {
        return account_expired;
    }

    public String getAdd_m3u() {
        return add_m3u;
    }

    public String getAdd_playlist() {
        return add_playlist;
    }

    public String getAdd_to_favorite() {
        return add_to_favorite;
    }

    public String getApp_is_up_to_date() {
        return app_is_up_to_date;
    }

    public String getApp_status() {
        return app_status;
    }

    public String getAudio_track() {
        return audio_track;
    }

    public String getAuto_update_2day() {
        return auto_update_2day;
    }

    public String getAuto_update_everyday() {
        return auto_update_everyday;
    }

    public String getAuto_update_everytime() {
        return auto_update_everytime;
    }

    public String getAutomatic() {
        return automatic;
    }

    /**
     * Returns whatever was stored, so with a mapper that writes a JSON null into the field, a key
     * present with a null value yields null here rather than "Cancel", unlike a missing key.
     */
    public String getCancel() {
        return cancel;
    }

    public String getCant_add_this_movie() {
        return cant_add_this_movie;
    }

    public String getCatch_up() {
        return catch_up;
    }

    public String getChange_language() {
        return change_language;
    }

    public String getChange_playlist() {
        return change_playlist;
    }

    public String getClear_all() {
        return clear_all;
    }

    public String getClear_channel_header() {
        return clear_channel_header;
    }

    public String getClear_history_channels() {
        return clear_history_channels;
    }

    public String getClear_history_movies() {
        return clear_history_movies;
    }

    public String getClear_history_series() {
        return clear_history_series;
    }

    public String getClear_movie_header() {
        return clear_movie_header;
    }

    public String getClear_series_header() {
        return clear_series_header;
    }

    public String getConnect() {
        return connect;
    }

    public String getDevice_key() {
        return device_key;
    }

    public String getEdit() {
        return edit;
    }

    public String getEnter_m3u() {
        return enter_m3u;
    }

    public String getExit() {
        return exit;
    }

    public String getExit_description() {
        return exit_description;
    }

    public String getExpire_date() {
        return expire_date;
    }

    public String getExternal_player() {
        return external_player;
    }

    public String getFill_screen() {
        return fill_screen;
    }

    public String getHide_live_category() {
        return hide_live_category;
    }

    public String getHide_series_category() {
        return hide_series_category;
    }

    public String getHide_vod_category() {
        return hide_vod_category;
    }

    public String getInstall_external_player() {
        return install_external_player;
    }

    public String getLive_sort() {
        return live_sort;
    }

    public String getLive_stream_format() {
        return live_stream_format;
    }

    public String getLive_tv() {
        return live_tv;
    }

    public String getMac_address() {
        return mac_address;
    }

    public String getMovies() {
        return movies;
    }

    public String getMx_player() {
        return mx_player;
    }

    public String getNew_software_update_available() {
        return new_software_update_available;
    }

    /**
     * Returns the text of the no key; its yes counterpart is read through getStr_yes.
     */
    public String getNo() {
        return no;
    }

    public String getNo_audio() {
        return no_audio;
    }

    public String getNo_channels() {
        return no_channels;
    }

    public String getNo_connection() {
        return no_connection;
    }

    public String getNo_epg_avaliable() {
        return no_epg_avaliable;
    }

    public String getNo_episode() {
        return no_episode;
    }

    public String getNo_information() {
        return no_information;
    }

    public String getNo_recently_channels() {
        return no_recently_channels;
    }

    public String getNo_recently_movies() {
        return no_recently_movies;
    }

    public String getNo_recently_series() {
        return no_recently_series;
    }

    public String getNo_subtitle() {
        return no_subtitle;
    }

    public String getNo_trailer() {
        return no_trailer;
    }

    public String getOk() {
        return ok;
    }

    public String getParent_control() {
        return parent_control;
    }

    public String getParent_pass_changed() {
        return parent_pass_changed;
    }

    public String getPassword() {
        return password;
    }

    public String getPlay() {
        return play;
    }

    public String getPlay_back_error() {
        return play_back_error;
    }

    public String getPlay_back_error_description() {
        return play_back_error_description;
    }

    public String getPlayback_description() {
        return playback_description;
    }

    public String getPlaylist_is_loading() {
        return playlist_is_loading;
    }

    public String getPlaylist_name() {
        return playlist_name;
    }

    public String getPlaylist_protected() {
        return playlist_protected;
    }

    /**
     * Named after the port key, but by default it returns the text "Server URL".
     */
    public String getPort() {
        return port;
    }

    public String getPortal_loaded_successfully() {
        return portal_loaded_successfully;
    }

    public String getPut_m3u_link() {
        return put_m3u_link;
    }

    public String getPut_password() {
        return put_password;
    }

    public String getPut_username() {
        return put_username;
    }

    public String getRecent_channels_removed() {
        return recent_channels_removed;
    }

    public String getReload_portal() {
        return reload_portal;
    }

    public String getReload_portal_des() {
        return reload_portal_des;
    }

    public String getRemove_favorites() {
        return remove_favorites;
    }

    public String getResume() {
        return resume;
    }

    /**
     * The getter repeats the field's spelling, so the get-plus-name pattern holds for every label.
     */
    public String getResume_plyaback_from_ast_position() {
        return resume_plyaback_from_ast_position;
    }

    public String getSelect_all() {
        return select_all;
    }

    public String getSelect_categories_you_want_to_hide() {
        return select_categories_you_want_to_hide;
    }

    public String getSeries() {
        return series;
    }

    public String getSettings() {
        return settings;
    }

    public String getSort_a_z() {
        return sort_a_z;
    }

    public String getSort_z_a() {
        return sort_z_a;
    }

    public String getStop_playback() {
        return stop_playback;
    }

    public String getStr_edit_playlist() {
        return str_edit_playlist;
    }

    public String getStr_playlist_uploaded_successfully() {
        return str_playlist_uploaded_successfully;
    }

    public String getStr_update_playlist() {
        return str_update_playlist;
    }

    public String getStr_yes() {
        return str_yes;
    }

    public String getString_default() {
        return string_default;
    }

    public String getString_resolution() {
        return string_resolution;
    }

    /**
     * Reads the subtitel_background key; the subtitel_* getters keep that spelling to match their
     * fields.
     */
    public String getSubtitel_background() {
        return subtitel_background;
    }

    public String getSubtitel_color() {
        return subtitel_color;
    }

    public String getSubtitel_size() {
        return subtitel_size;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSubtitle_settings() {
        return subtitle_settings;
    }

    public String getTime_format() {
        return time_format;
    }

    public String getTrailer() {
        return trailer;
    }

    public String getUpdate_now() {
        return update_now;
    }

    public String getUsername() {
        return username;
    }

    public String getVlc_player() {
        return vlc_player;
    }

    public String getWant_external_player() {
        return want_external_player;
    }

    /**
     * Last getter. Every field above has exactly one getter, so adding a label means adding both
     * the field with its English default and its getter.
     */
    public String getXtreme_codes() {
        return xtreme_codes;
    }
}
