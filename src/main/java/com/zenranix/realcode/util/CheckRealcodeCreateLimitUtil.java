/*
 * Checks item counts in a scene list against fixed limits and returns an int code: 0 when within
 * the limit and a nonzero code otherwise. Total-count checks read only getItemCount(); per-type
 * checks count items whose type string matches and return once that count reaches the limit.
 * Content checks cast the adapter to RealCodeScenesAdapter and read items from it. Button checks
 * use the adapter only for its count and read types from the separate list. Codes repeat across
 * checks (2 for VOD, YOUTUBE and CALL), so a code alone does not identify the check.
 */
package com.zenranix.realcode.util;

import android.support.v7.widget.RecyclerView;

import com.zenranix.realcode.adapter.RealCodeScenesAdapter;
import com.zenranix.realcode.response.data.REALCODE_SCENES;

import java.util.ArrayList;

public class CheckRealcodeCreateLimitUtil
{
    /**
     * Returns 1 only for an empty adapter: 0 items gives 1, and 1 or more gives 0.
     */
    public static int checkLimitMinContentCount(RecyclerView.Adapter mAdapter)
    {
        if(1 <= mAdapter.getItemCount())
            return 0;

        return 1;
    }

    /**
     * Returns 1 from 10 items up: 9 items gives 0, 10 gives 1.
     */
    public static int checkLimitMaxContentCount(RecyclerView.Adapter mAdapter)
    {
        if(10 <= mAdapter.getItemCount())
            return 1;

        return 0;
    }

    public static int checkLimitMaxContentItemCount_VOD(RecyclerView.Adapter mAdapter)
    {
        // Any other adapter class makes this cast throw ClassCastException.
        RealCodeScenesAdapter mRealCodeScenesAdapter = (RealCodeScenesAdapter)mAdapter;

        int cnt = 0;
        for(int i=0 ; i<mRealCodeScenesAdapter.getItemCount(); i++)
        {
            // Compares exact strings, so a type differing only in case is not counted.
            if(mRealCodeScenesAdapter.getItem(i).type.equals("VOD"))
                cnt++;

            // The test sits inside the loop, so it returns at the fifth match without scanning
            // further; e.g. VOD at positions 0, 2, 3, 5 and 7 returns 2 at i = 7.
            if(5 <= cnt)
                return 2;
        }

        return 0;
    }

    public static int checkLimitMaxContentItemCount_MAP(RecyclerView.Adapter mAdapter)
    {
        RealCodeScenesAdapter mRealCodeScenesAdapter = (RealCodeScenesAdapter)mAdapter;

        int cnt = 0;
        for(int i=0 ; i<mRealCodeScenesAdapter.getItemCount(); i++)
        {
            if(mRealCodeScenesAdapter.getItem(i).type.equals("MAP"))
                cnt++;

            if(5 <= cnt)
                return 6;
        }

        return 0;
    }


    public static int checkLimitMaxContentItemCount_NAMECARD(RecyclerView.Adapter mAdapter)
    {
        RealCodeScenesAdapter mRealCodeScenesAdapter = (RealCodeScenesAdapter)mAdapter;

        int cnt = 0;
        for(int i=0 ; i<mRealCodeScenesAdapter.getItemCount(); i++)
        {
            if(mRealCodeScenesAdapter.getItem(i).type.equals("NAMECARD"))
                cnt++;

            // NAMECARD and IMG allow nine items before tripping, while the other types trip at
            // five.
            if(10 <= cnt)
                return 5;
        }

        return 0;
    }


    public static int checkLimitMaxContentItemCount_YOUTUBE(RecyclerView.Adapter mAdapter)
    {
        RealCodeScenesAdapter mRealCodeScenesAdapter = (RealCodeScenesAdapter)mAdapter;

        int cnt = 0;
        for(int i=0 ; i<mRealCodeScenesAdapter.getItemCount(); i++)
        {
            if(mRealCodeScenesAdapter.getItem(i).type.equals("YOUTUBE"))
                cnt++;

            if(5 <= cnt)
                return 2;
        }

        return 0;
    }

    public static int checkLimitMaxContentItemCount_IMG(RecyclerView.Adapter mAdapter)
    {
        RealCodeScenesAdapter mRealCodeScenesAdapter = (RealCodeScenesAdapter)mAdapter;

        int cnt = 0;
        for(int i=0 ; i<mRealCodeScenesAdapter.getItemCount(); i++)
        {
            if(mRealCodeScenesAdapter.getItem(i).type.equals("IMG"))
                cnt++;

            if(10 <= cnt)
                return 4;
        }

        return 0;
    }

    /**
     * Same threshold and codes as checkLimitMaxContentCount; only the adapter passed in differs.
     */
    public static int checkLimitMaxButtonCount(RecyclerView.Adapter mAdapter)
    {
        if(10 <= mAdapter.getItemCount())
            return 1;

        return 0;
    }

    public static int checkLimitMaxButtonItemCount_CALL(RecyclerView.Adapter mAdapter, ArrayList<REALCODE_SCENES> mRealCodeScenes)
    {
        int cnt = 0;
        for(int i=0 ; i<mAdapter.getItemCount(); i++)
        {

            // The index runs to the adapter's count, so the list needs at least that many entries
            // or get throws IndexOutOfBoundsException.
            if(mRealCodeScenes.get(i).type.equals("CALL"))
                cnt++;

            if(5 <= cnt)
                return 2;
        }

        return 0;
    }

    public static int checkLimitMaxButtonItemCount_PHONEBOOK(RecyclerView.Adapter mAdapter, ArrayList<REALCODE_SCENES> mRealCodeScenes)
    {
        int cnt = 0;
        for(int i=0 ; i<mAdapter.getItemCount(); i++)
        {
            if(mRealCodeScenes.get(i).type.equals("PHONEBOOK"))
                cnt++;

            if(5 <= cnt)
                return 3;
        }

        return 0;
    }

    public static int checkLimitMaxButtonItemCount_LINK(RecyclerView.Adapter mAdapter, ArrayList<REALCODE_SCENES> mRealCodeScenes)
    {
        int cnt = 0;
        for(int i=0 ; i<mAdapter.getItemCount(); i++)
        {
            if(mRealCodeScenes.get(i).type.equals("LINK"))
                cnt++;

            if(5 <= cnt)
                return 4;
        }

        return 0;
    }

    public static int checkLimitMaxButtonItemCount_SMS(RecyclerView.Adapter mAdapter, ArrayList<REALCODE_SCENES> mRealCodeScenes)
    {
        int cnt = 0;
        for(int i=0 ; i<mAdapter.getItemCount(); i++)
        {
            if(mRealCodeScenes.get(i).type.equals("SMS"))
                cnt++;

            if(5 <= cnt)
                return 5;
        }

        return 0;
    }

    public static int checkLimitMaxButtonItemCount_BOOKMARK(RecyclerView.Adapter mAdapter, ArrayList<REALCODE_SCENES> mRealCodeScenes)
    {
        int cnt = 0;
        for(int i=0 ; i<mAdapter.getItemCount(); i++)
        {
            if(mRealCodeScenes.get(i).type.equals("BOOKMARK"))
                cnt++;

            if(5 <= cnt)
                return 6;
        }

        return 0;
    }

    public static int checkLimitMaxButtonItemCount_SHARE(RecyclerView.Adapter mAdapter, ArrayList<REALCODE_SCENES> mRealCodeScenes)
    {
        int cnt = 0;
        for(int i=0 ; i<mAdapter.getItemCount(); i++)
        {
            // The SHARE check counts entries whose type is "KAKAO" and returns 7 at the fifth.
            if(mRealCodeScenes.get(i).type.equals("KAKAO"))
                cnt++;

            if(5 <= cnt)
                return 7;
        }

        return 0;
    }
}
