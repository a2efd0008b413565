/*
 * Row model for a list dialog: a name, a button type, a colour value, and either a text payload or
 * a REALCODE_SCENES payload. Which constructor is used decides which payload is filled. Fields a
 * constructor skips stay null, or 0 for colorId.
 */
package com.zenranix.realcode.data;

import com.zenranix.realcode.response.data.REALCODE_SCENES;

public class CommonListViewDialog_Data {
    private String name;
    private String mButtonType;
    private int colorId;
    private String data;
    private REALCODE_SCENES mScenes;

    /**
     * Text payload form; mScenes stays null.
     */
    public CommonListViewDialog_Data(String _name, String _buttonType,String _data,int _color)
    {
        name = _name;
        mButtonType = _buttonType;
        data = _data;
        colorId = _color;
    }
    /**
     * Scenes payload form; data stays null.
     */
    public CommonListViewDialog_Data(String _name, String _buttonType,REALCODE_SCENES _data,int _color)
    {
        name = _name;
        mButtonType = _buttonType;
        mScenes = _data;
        colorId = _color;
    }
    /**
     * Name and type only; colorId stays 0, and data and mScenes stay null.
     */
    public CommonListViewDialog_Data(String _name, String _buttonType)
    {
        name = _name;
        mButtonType = _buttonType;
    }

    public REALCODE_SCENES getmScenes() {
        return mScenes;
    }

    public void setmScenes(REALCODE_SCENES _scenses) {
        mScenes = _scenses;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getButtonType() {
        return mButtonType;
    }

    public void setButtonType(String _type) {
        mButtonType = _type;
    }

    public int getColorId() {
        return colorId;
    }

    public void setColorId(int colorId) {
        this.colorId = colorId;
    }

}
