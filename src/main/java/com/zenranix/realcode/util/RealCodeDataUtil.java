/*
 * Writes chosen scan or action content into the editor's SCANNER_DATA and REALCODE_SCENES objects
 * in place; only the name card method builds and returns a new scene. Each method sets a type
 * string and its own fields and leaves every other field as it was.
 */
package com.zenranix.realcode.util;

import com.zenranix.realcode.response.data.REALCODE_SCENES;
import com.zenranix.realcode.response.data.SCANNER_DATA;

/**
 * Fills the code editor's data in place: an action's title in frames[0].actions[0], and a scene's
 * type and fields in scenes[0] or the given scene.
 */
public class RealCodeDataUtil {

    /**
     * The six action methods are identical: each writes only the title of the first action in the
     * first frame, so frames and actions must each hold a non-null first element or the call
     * throws.
     */
    public static void makeRealcodeActionData_Call(SCANNER_DATA data, String title) {
        data.frames[0].actions[0].title = title;
    }

    public static void makeRealcodeActionData_PhoneBook(SCANNER_DATA data, String title) {
        data.frames[0].actions[0].title = title;
    }

    public static void makeRealcodeActionData_Link(SCANNER_DATA data, String title) {
        data.frames[0].actions[0].title = title;
    }

    public static void makeRealcodeActionData_SMS(SCANNER_DATA data, String title) {
        data.frames[0].actions[0].title = title;
    }

    public static void makeRealcodeActionData_BookMark(SCANNER_DATA data, String title) {
        data.frames[0].actions[0].title = title;
    }

    public static void makeRealcodeActionData_Share(SCANNER_DATA data, String title) {
        data.frames[0].actions[0].title = title;
    }

    /**
     * Scene methods on SCANNER_DATA overwrite scenes[0]. CALL and SMS put the number into tel, and
     * fields left from an earlier type stay unless a method overwrites them.
     */
    public static void makeRealcodeScenesData_Call(SCANNER_DATA data, String tel) {
        data.scenes[0].type = "CALL";
        data.scenes[0].tel = tel;
    }

    /**
     * The name goes into korname, and engname is left as it was.
     */
    public static void makeRealcodeScenesData_PhoneBook(SCANNER_DATA data, String name, String tel, String fax, String company) {
        data.scenes[0].type = "PHONEBOOK";
        data.scenes[0].korname = name;
        data.scenes[0].tel = tel;
        data.scenes[0].fax = fax;
        data.scenes[0].company = company;
    }

    public static void makeRealcodeScenesData_Link(SCANNER_DATA data, String url) {
        data.scenes[0].type = "LINK";
        data.scenes[0].url = url;
    }

    public static void makeRealcodeScenesData_SMS(SCANNER_DATA data, String tel) {
        data.scenes[0].type = "SMS";
        data.scenes[0].tel = tel;
    }

    /**
     * Sets only the type; the Share variant below does the same but writes KAKAO as the type.
     */
    public static void makeRealcodeScenesData_BookMark(SCANNER_DATA data) {
        data.scenes[0].type = "BOOKMARK";
    }

    public static void makeRealcodeScenesData_Share(SCANNER_DATA data) {
        data.scenes[0].type = "KAKAO";
    }

    /**
     * path becomes the watch page address built by appending the id, so youtubeid and path refer
     * to the same video.
     */
    public static void makeRealcodeScenesData_YouTube(REALCODE_SCENES scenes, String youtubeId) {
        scenes.type = "YOUTUBE";
        scenes.youtubeid = youtubeId;
        scenes.path = "https://www.youtube.com/watch?v=" + youtubeId;
    }

    public static void makeRealcodeScenesData_Img(REALCODE_SCENES scenes, String path) {
        scenes.type = "IMG";
        scenes.path = path;
    }

    public static void makeRealcodeScenesData_VOD(REALCODE_SCENES scenes, String url) {
        scenes.type = "VOD";
        scenes.path = url;
    }

    /**
     * Unlike the others, this method makes a new scene. The mobile argument goes into phone, while
     * tel goes into tel.
     */
    public static REALCODE_SCENES makeRealcodeScenesData_NameCard(String title, String name, String enName, String compName,
                                                                  String position, String tel, String email, String mobile,
                                                                  String fax, String address, String url) {
        REALCODE_SCENES scenes = new REALCODE_SCENES();
        scenes.type = "NAMECARD";
        scenes.title = title;
        scenes.korname = name;
        scenes.engname = enName;
        scenes.company = compName;
        scenes.position = position;
        scenes.tel = tel;
        scenes.email = email;
        scenes.phone = mobile;
        scenes.fax = fax;
        scenes.address = address;
        scenes.url = url;
        return scenes;
    }
}
