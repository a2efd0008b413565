/*
 * Plays one scene's video inside a FullscreenVideoLayout, showing a thumbnail and a play button
 * until the user starts playback. The scene and two flags come from the argument bundle.
 * onViewCreated sets up the player, then builds the thumbnail on a background thread and hands it
 * to mHandler with message 995, so the bitmap is set on the main thread. mHandler is also given to
 * the player through SetHandler, and messages 996 to 999 switch the progress view, the play
 * button, the thumbnail and the keep-screen-on flag. The video is loaded once, on the first play
 * click, as mbLoad records.
 */
package com.zenranix.realcode.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.rtoshiro.view.video.FullscreenVideoLayout;
import com.github.rtoshiro.view.video.FullscreenVideoView;
import com.zenranix.realcode.R;
import com.zenranix.realcode.base.BaseContentFragment;
import com.zenranix.realcode.response.data.REALCODE_SCENES;
import com.zenranix.realcode.util.Utils;

import java.io.IOException;

public class Fragment_Video extends BaseContentFragment
{

	private View view;
	private Context mContext;
	private Activity mActivity;
	private REALCODE_SCENES mScenes_response;

	/**
	 * Written by the thumbnail thread and read by mHandler on message 995; recycled in
	 * onDestroyView.
	 */
	Bitmap mThumbImg = null;
	/**
	 * True once loadVideo has run, so later play clicks only start playback again; onDestroyView
	 * resets it.
	 */
	boolean mbLoad = false;
	/**
	 * When set, the first onViewCreated hides the controls instead of showing the thumbnail, then
	 * clears the flag so it applies only once.
	 */
	public boolean playinstart;
	/**
	 * Set by message 997 or 998; after that, message 996 no longer shows the progress view.
	 */
	boolean mbCompliteLoading = false;
	@BindView(R.id.videoview) FullscreenVideoLayout videoview;
	@BindView(R.id.flo) FrameLayout flo;
	@BindView(R.id.thumbview) ImageView mthumbview;
	@BindView(R.id.btn_play) ImageView mbtnPlay;
	@BindView(R.id.lo_progress) View mProgress;

	/**
	 * Packs the scene and the ISDETAIL and PLAYINSTART flags into the arguments that onCreate
	 * reads back.
	 */
	public static Fragment_Video newInstance(REALCODE_SCENES response, boolean isDetail, boolean isPlay)
	{
		Fragment_Video fragment = new Fragment_Video();
		Bundle args = new Bundle();
		args.putSerializable("SCENESRESPONSE", response);
		args.putBoolean("ISDETAIL", isDetail);
		args.putBoolean("PLAYINSTART", isPlay);
		fragment.setArguments(args);
		return fragment;
	}

	public static Fragment_Video newInstance()
	{
		Fragment_Video fragment = new Fragment_Video();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if(getArguments() != null)
		{
			mScenes_response = (REALCODE_SCENES)getArguments().getSerializable("SCENESRESPONSE");
			mIsDetail = getArguments().getBoolean("ISDETAIL");
			playinstart = getArguments().getBoolean("PLAYINSTART");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.fragment_video, container, false);
		ButterKnife.bind(this, view);
		// mContext and mActivity both hold the host activity, taken once the view is created.
		mContext = getActivity();
		mActivity = getActivity();
		// Stays hidden until onViewCreated shows it while the thumbnail loads.
		mProgress.setVisibility(View.GONE);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		videoview.setActivity(getActivity(), mOnItemClickListener);
		videoview.setOnTouchListener(mOnTouchListener);
		videoview.SetHandler(mHandler);
		// Applies the same portrait sizing as onConfigurationChanged, because no configuration
		// change is delivered for the orientation the fragment starts in.
		if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			parentViewResize(flo, false);
		}
		if(playinstart)
		{
			videoview.hideControls();
			playinstart = false;
		}
		else ShowThumbNail();
		// The progress view stays visible until the thumbnail thread finishes and message 995
		// hides it.
		mProgress.setVisibility(View.VISIBLE);
		// The thumbnail is fetched on a separate thread; the result is stored in mThumbImg, and
		// the UI is changed only through mHandler.
		new Thread(new Runnable()
		{
			public void run()
			{
				mThumbImg = Utils.getWebVideoThumbnail(mContext, Uri.parse(mScenes_response.path));
				mHandler.sendEmptyMessage(995);
			}
		}).start();
	}

	/**
	 * Created on the main thread, so handleMessage runs there even for messages sent from the
	 * thumbnail thread or the player.
	 */
	Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
				case 995://썸네일 준비완료
					mthumbview.setImageBitmap(mThumbImg);
					mProgress.setVisibility(View.GONE);
					mbtnPlay.setVisibility(View.VISIBLE);
					break;
				case 996://로딩시작
					HideThumbNail();
					if(!mbCompliteLoading) mProgress.setVisibility(View.VISIBLE);
					getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					videoview.setVisibility(View.VISIBLE);
					break;
				case 997://로딩완료
					mbCompliteLoading = true;
					mProgress.setVisibility(View.GONE);
					break;
				case 998://비디오 되기 시작
					mProgress.setVisibility(View.GONE);
					mbtnPlay.setVisibility(View.GONE);
					mbCompliteLoading = true;
					mProgress.setVisibility(View.GONE);
					getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					break;
				// The play button comes back and the screen may sleep again, but only if the
				// progress view is not showing.
				case 999:
					if(mProgress.getVisibility() != View.VISIBLE)
					{
						mbtnPlay.setVisibility(View.VISIBLE);
						getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					}
					break;


			}
		}
	};

	@OnClick(R.id.btn_play)
	public void onPlayClick(View view)
	{
		// The player is driven from the main thread, as the video view asks.
		mHandler.post(new Runnable()
		{
			public void run()
			{
				videoview.setShouldAutoplay(true);
				// The URI is loaded only on the first click; later clicks start the video that is
				// already loaded.
				if(mbLoad == false)
				{
					loadVideo(mScenes_response.path);
					mbLoad = true;
				}
				videoview.start();
			}
		});
		// It is queued after the runnable on the same looper, so loading and start run first, and
		// then message 996 hides the thumbnail and shows the player.
		mHandler.sendEmptyMessage(996);
	}

	/**
	 * On a touch-down during playback it pauses and shows the play button again; it returns false
	 * so the video view still gets the touch.
	 */
	View.OnTouchListener mOnTouchListener = new View.OnTouchListener()
	{
		@Override public boolean onTouch(View view, MotionEvent motionEvent)
		{
			if(motionEvent.getAction() == MotionEvent.ACTION_DOWN)
			{
				if(videoview.getVideoControlsView() != null && videoview.isPlaying())
				{
					videoview.pause();
					mbtnPlay.setVisibility(View.VISIBLE);
					getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				}
			}

			return false;
		}
	};

	/**
	 * Switches the requested orientation between portrait and landscape, then initScreenSensor
	 * hands control back to the sensor after a delay; any exception is swallowed.
	 */
	FullscreenVideoView.OnItemClickListener mOnItemClickListener = new FullscreenVideoView.OnItemClickListener()
	{
		@Override public void onFullScreen()
		{
			try
			{
				if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
				{
					getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					initScreenSensor();
				}
				else
				{
					getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					initScreenSensor();
				}
			}
			catch(Exception e)
			{
			}
		}


	};

	void HideThumbNail()
	{
		mbtnPlay.setVisibility(View.GONE);
		mthumbview.setVisibility(View.GONE);
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	void ShowThumbNail()
	{
		mbtnPlay.setVisibility(View.VISIBLE);
		mthumbview.setVisibility(View.VISIBLE);
		getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/**
	 * Landscape means fullscreen: the container is resized, the fullscreen UI is turned on and the
	 * status bar is hidden; portrait reverses all three, and the player is resized last to fit its
	 * new container.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		if(getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			parentViewResize(flo, false);
			setFullScreenSettingUI(false);
			Utils.showStatusBar(getActivity());
		}
		else
		{
			parentViewResize(flo, true);
			setFullScreenSettingUI(true);
			Utils.hideStatusBar(getActivity());
		}
		videoview.resize();
	}

	/**
	 * Public pause for callers; it does nothing when the view is gone or the video is not playing,
	 * and it swallows player exceptions.
	 */
	public void videoPause()
	{
		if(videoview != null)
		{
			try
			{
				if(videoview.isPlaying())
				{
					videoview.pause();
					mbtnPlay.setVisibility(View.VISIBLE);
					getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				}
			}
			catch(Exception e)
			{
			}
		}
	}

	/**
	 * setVideoURI declares IOException; if it is thrown, the stack trace is only printed.
	 */
	public void loadVideo(String path)
	{
		try
		{
			Uri videoUri = Uri.parse(path);
			videoview.setVideoURI(videoUri);
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Runs 2000 ms later, so the forced orientation applies before the sensor may rotate the
	 * screen again; the getActivity check skips it if the fragment was detached in the meantime.
	 */
	private void initScreenSensor()
	{
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					if(getActivity() != null)
					{
						getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
					}
				}
				catch(Exception e)
				{
				}
			}
		}, 2000);
	}

	/**
	 * Resets mbLoad so a new view loads the video again, drops the player reference and recycles
	 * the thumbnail bitmap, swallowing any exception.
	 */
	@Override
	public void onDestroyView()
	{
		try
		{
			mbLoad = false;
			if(videoview != null) videoview = null;
			if(mThumbImg != null) mThumbImg.recycle();
		}
		catch(Exception e)
		{
		}
		super.onDestroyView();

	}
}
