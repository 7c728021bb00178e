/*
 * Runs a cocos2d-x game activity and links native game code to the GameInterface billing SDK.
 * Native code calls addXueTong with an item type, and a main-looper handler turns it into a pay
 * code, builds an order id, reads the subscriber id and starts billing. The pay callback shows a
 * toast and, on success, sends the stored typeCode back to native code through backAction.
 * exitGame shows the SDK exit flow on its own looper thread. All state is static, so onCreate must
 * set activity before any of these calls.
 */
package alvolix.dianzhixing.com;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import java.util.Random;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class king05 extends Cocos2dxActivity{

	/**
	 * The handler writes this and payCallback reads it, so a second purchase started before the
	 * first result arrives overwrites it, and backAction reports the newer type.
	 */
	private static int typeCode;
	private static String orderid;
	private static String imsi;
	private static String payCode;
	
	static {
		// Loads the native game library when the class loads, so the native backAction can be
		// bound.
		System.loadLibrary("cocos2dcpp");
	}
	static king05 activity = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		activity=this;
		GameInterface.initializeApp(this);
		GameInterface.isMusicEnabled();//检查音乐开关
	}

	@Override
	@SuppressLint("NewApi")
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		 // Requests a 5-6-5 RGB surface with no alpha, a 16-bit depth buffer and an 8-bit stencil
		 // buffer.
		 glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		 
		return glSurfaceView;
	}

	
	/**
	 * May be called from any thread, because the message moves the type to the main thread, where
	 * billing runs.
	 */
	public static void addXueTong(int num){
		Log.i("test", ""+num);
		Message msg=new Message();
		msg.what=num;
		payHandler.sendMessage(msg);
	}
	static Handler payHandler=new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(Message msg){
			typeCode=msg.what;
			// Reset here, so a type that matches no case leaves payCode null when doBilling runs.
			payCode=null;
			// map the game's item type to the billing pay code
			switch(typeCode){
				case 9:
					payCode="001";
					break;
				case 8:
					payCode="002";
					break;
				case 23:
					payCode="003";
					break;
				case 24:
					payCode="004";
					break;
				case 10:
					payCode="005";
					break;
				case 15:
					payCode="006";
					break;
				case 27:
					payCode="007";
					break;
				case 26:
					payCode="008";
					break;
				case 25:
					payCode="009";
					break;
				case 112:
					payCode="010";
					break;
				case 118:
					payCode="011";
					break;
				case 111:
					payCode="012";
					break;
				case 110:
					payCode="013";
					break;
				case 109:
					payCode="014";
					break;
				case 108:
					payCode="015";
					break;
			}
			
			int ran1 = new Random().nextInt(10);
			int ran2 = new Random().nextInt(10);
			int ran3 = new Random().nextInt(10);
			int ran4 = new Random().nextInt(10);
			int ran5 = new Random().nextInt(10);
			int ran6 = new Random().nextInt(10);
			// Appends six random digits to "100", so draws of 4,0,7,1,1,9 give "100407119".
			orderid="100"+ran1+ran2+ran3+ran4+ran5+ran6;
			
			TelephonyManager mTelephonyMgr = (TelephonyManager) activity.getSystemService(TELEPHONY_SERVICE);
			Log.d("getImsi", "get mTelephonyMgr " + mTelephonyMgr.toString());
			imsi=mTelephonyMgr.getSubscriberId();
			GameInterface.doBilling(activity, true, true, payCode, null, payCallback);

		}
	};
	
	static final GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {

		@Override
		public void onResult(int ret, String billingIndex, Object obj) {
			String result = "";
			switch (ret) {
			case 1:{
				// Result 1 with obj "10" counts as a timeout and skips backAction.
				if("10".equals(obj.toString())) {
					result = "短信计费超时";
				} else {
					result = "购买道具：[" + billingIndex + "] 成功！";
					backAction(typeCode);
				}
				break;
			}
			case 2:
				result = "购买道具：[" + billingIndex + "] 失败！";
				break;
			default:
				result = "购买道具：[" + billingIndex + "] 取消！";
				break;
			}
			
			Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
			
		}
	};
	
	public static void showDialogs(int state) {
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	public static void exitGame(){
		new Thread(new Runnable(){
			@Override
			public void run() {
				// This thread needs its own looper for the SDK callbacks; loop blocks until a
				// cancel quits it, while a confirm ends the process.
				Looper.prepare();
				GameInterface.exit(activity, new GameInterface.GameExitCallback() {
	
							@Override
							public void onCancelExit() {
								Toast.makeText(activity, "取消退出", Toast.LENGTH_SHORT)
										.show();
								Looper.myLooper().quitSafely();
							}
	
							@Override
							public void onConfirmExit() {
								activity.finish();
								System.exit(0);
							}
				});
				Looper.loop();
			}
		}
		).start();		
	}
	
	public static native void backAction(int num);
	
}
