/*
 * Named integer request codes, each carrying a fixed value read through getRequestCode. Values are
 * grouped by hundreds and all differ, so a returned code equals the value of at most one constant.
 */
package com.zenranix.realcode.util;

public enum EnumRequestCode
{
    REQUEST_CODE_QRCODE(100),
    REQUEST_CODE_INTENT(200),

    REQUEST_CODE_INTENT_JOIN(201),
    REQUEST_CODE_INTENT_RECOMMEND(202),

    REQUEST_CODE_INTENT_ACT_CAMERA(300),

    REQUEST_CODE_DIALOG_CHATTING_IMAGE_DISPLAY(400),
    REQUEST_CODE_DIALOG_CHATTING_IMAGE_UPLOAD(401),
    REQUEST_CODE_DIALOG_CHATTING_VOICE_RECORD(402),
    REQUEST_CODE_DIALOG_CHATTING_VOICE_PLAY(403),

    REQUEST_CODE_INTENT_PARTNER(500),
    REQUEST_CODE_INTENT_PAYMENT_TYPE(600),

    RBLOGDEATAILACTIVITY (1000),
    CARTLISTACTIVITY (1001)
    ;


    /**
     * Set once in the constructor and final, so a constant's code never changes.
     */
    private final int requestCode;



    EnumRequestCode(int requestCode)
    {
        this.requestCode = requestCode;
    }

    public int getRequestCode()
    {
        return this.requestCode;
    }
}
