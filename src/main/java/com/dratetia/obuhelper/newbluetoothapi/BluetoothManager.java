/*
 * Singleton wrapper around BluetoothStatusApi. init stores a BluetoothCallback and starts the
 * library, and then startScan, connect, sendCommand and disconnect pass their work to the
 * library's operator. Results come back through three forwarder objects built in the constructor.
 * These turn library events into callback calls and set the connected flag. Each
 * BluetoothStatusException is caught and turned into callback.onError, with a type string such as
 * "send" or "connect", instead of being thrown to the caller.
 */
package com.dratetia.obuhelper.newbluetoothapi;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;

import com.dratetia.bluetoothstatusapi.core.BluetoothStatusApi;
import com.dratetia.bluetoothstatusapi.callback.ChannelHandler;
import com.dratetia.bluetoothstatusapi.callback.ConnectionListener;
import com.dratetia.bluetoothstatusapi.callback.ScanListener;
import com.dratetia.bluetoothstatusapi.exception.BluetoothStatusException;
import com.dratetia.bluetoothstatusapi.service.BluetoothStateListener;
import com.dratetia.common.b.Logger;
import com.dratetia.common.d.CommonUtils;

/** 封装的蓝牙消息发送接收管理类 */
public class BluetoothManager {

	/** 是否已连接 */
	boolean      connected ;
	/** 回调接口 */
	BluetoothCallback callback ;
	/** 数据监听 */
	DataListener dataListener ;
	/**
	 * Log tag used by setCallback and disconnect.
	 */
	private final String tag ="BluetoothHelper" ;
	/** 重复测试蓝牙信道次数 */
	private final int    repeatCount =10 ;
	/** 重复测试蓝牙信道间隔 */
	private final int    repeatInterval =5 ;
	/** 收到回调超时时间 */
	private final int    timeout =20000 ;
	/** 测试消息发送间隔 */
	private final int    sendDelay =400 ;
	/**  测试蓝牙信道最大尝试次数 */
	private final int    maxAttempts =5 ;

	/**
	 * These forwarders are created once and reused by every operation. Each one reads
	 * owner.callback when its event fires, so replacing the callback redirects events for
	 * operations that are already running.
	 */
	private ScanListener       scanForwarder ;
	private ConnectionListener connectForwarder ;
	private ChannelHandler     dataForwarder ;

	/**
	 * Created lazily by getInstance and kept for the life of the process.
	 */
	private static BluetoothManager instance ;


	/** 私有构造器 */
	private BluetoothManager() {
		this.connected=false ;
		this.scanForwarder=new ScanForwarder( this ) ;
		this.connectForwarder=new ConnectForwarder( this ) ;
		this.dataForwarder=new DataForwarder( this ) ;
	}

	/** 静态获取 "蓝牙帮助类单例"的方法 */
	public static BluetoothManager getInstance() {
		// Double-checked creation: the outer test skips the lock once the instance exists, and the
		// inner test stops two threads that both passed the outer test from creating two managers.
		if ( BluetoothManager.instance==null ) {
			synchronized( BluetoothManager.class ) {
				if ( BluetoothManager.instance==null ) {
					BluetoothManager.instance=new BluetoothManager() ;
				}
			}
		}
		return BluetoothManager.instance ;
	}

	/** 判断蓝牙是否开启 */
	public static boolean isBluetoothEnabled() {
		// A missing adapter counts as disabled, so the isEnabled call is only made on a non-null
		// adapter.
		return BluetoothStatusApi .getInstance().getBluetoothAdapter()!=null&&BluetoothStatusApi .getInstance().getBluetoothAdapter().isEnabled() ;
	}

	/**
	 * 初始化
	 *
	 * @param context  Context
	 * @param callback BluetoothCallback
	 */
	public final int init( final Context context, final BluetoothCallback callback ) {
		// The callback is stored before the library starts, so events raised during startup
		// already reach it. The method returns 0 on every path.
		this.callback=callback ;

		final Intent intent=new Intent( ) ;
		intent.setClass( context,BluetoothStateListener.class ) ;
		context.startService( intent ) ;
		BluetoothStatusApi .getInstance().init( context ) ;
		return 0 ;
	}

	/** 设置蓝牙回调 */
	public final void setCallback( final BluetoothCallback callback ) {
		if ( callback!=null ) {
			Logger.logDebug( this.tag, "setCallback:" + callback.getClass( ) .getSimpleName( )) ;
		}
		this.callback=callback ;
	}

	/** 设置数据监听 */
	public final void setDataListener( final DataListener dataListener ) {
		this.dataListener=dataListener ;
		// Each call installs a new ListenerForwarder as the library's channel handler. This routes
		// channel data to dataListener, which is read at the time each event arrives.
		BluetoothStatusApi .getInstance().setChannelHandler( new ListenerForwarder( this) ) ;
	}

	/** 发送消息 */
	public final void sendCommand( final String channel, final String send ) {
		try {
			// The channel hex is prepended to the payload, e.g. "a4"+"0102" gives bytes a4 01 02;
			// without a channel the hex is a complete frame.
			final String command=channel==null ? send : channel+send ;
			// Fixed settings: repeatCount 10, repeatInterval 5, maxAttempts 5, timeout 20000,
			// sendDelay 400. The reply bytes go to dataForwarder and link events go to
			// connectForwarder.
			BluetoothStatusApi .getInstance().getOperator().send( CommonUtils.hexToBytes( command ), this.repeatCount, this.repeatInterval, this.maxAttempts, this.timeout, this.sendDelay, this.dataForwarder, this.connectForwarder ) ;

		} catch ( BluetoothStatusException exception ) {
			if ( this.callback!=null ) {
				this.callback.onError( "send","发送失败:" + exception.getMessage( )) ;
			}

		}
	}

	/** 发送消息 */
	public final void sendCommandWithRetry( final String channel, final String send,final int repeatInterval,int timeout,int maxRetries , final int interval ) {
		try {
			// Here the channel is always concatenated in front of send, with no null check.
			final String command=channel+send ;
			// Caller values fill the interval, attempt, timeout and delay slots: maxRetries goes
			// to the attempts slot and interval to the delay slot. repeatCount stays at 10.
			BluetoothStatusApi .getInstance().getOperator().send( CommonUtils.hexToBytes( command ), this.repeatCount, repeatInterval, maxRetries, timeout, interval, this.dataForwarder, this.connectForwarder ) ;


		} catch ( BluetoothStatusException exception ) {
			if ( this.callback!=null ) {
				this.callback.onError( "send","发送失败:" + exception.getMessage( )) ;
			}
		}
	}


	/** 重置连接状态为未连接(参数未使用) */
	public final void markDisconnected( final boolean status ) {
		this.connected=false ;
	}

	/**
	 * 搜索蓝牙
	 *
	 * @param timeout 超时时间 毫秒
	 */
	public final boolean startScan( final int timeout ) {
		try {
			// Scan results arrive through scanForwarder. The returned value is false in every
			// case, so callers must rely on the callbacks.
			BluetoothStatusApi .getInstance().getOperator().startScan( timeout, this.scanForwarder ) ;
		} catch ( final BluetoothStatusException exception ) {
			if ( this.callback!=null ) {
				this.callback.onError( "startScan","扫描蓝牙:" + exception.getMessage( )) ;
			}
		}
		return false ;
	}

	/** 连接蓝牙 */
	public final boolean connect( final BluetoothDevice device, final int timeout ) {
		try {

			BluetoothStatusApi .getInstance().getOperator().connect( device, timeout, this.connectForwarder ) ;
			// True only means the request was handed to the library. connected becomes true later,
			// when connectForwarder.onConnected runs.
			return true ;
		} catch ( final BluetoothStatusException exception ) {
			if ( this.callback!=null ) {
				this.callback.onError( "connect","连接蓝牙失败:" + exception.getMessage( )) ;
			}
		}
		return false ;
	}

	/** 是否已经连接 */
	public final synchronized boolean isConnected() {
		return this.connected ;
	}

	/** 断开蓝牙连接 */
	public final synchronized void disconnect() {
		Logger.logErrorMessage( this.tag, "断开蓝牙连接" ) ;
		try {
			// With no current connection nothing is sent and no callback fires.
			if ( BluetoothStatusApi .getInstance().getConnection()!=null ) {
				BluetoothStatusApi .getInstance().getOperator().disconnect( this.connectForwarder ) ;
			}
		} catch ( final BluetoothStatusException exception ) {
			if ( this.callback!=null ) {
				this.callback.onError( "disconnect","断开连接失败:" + exception.getMessage( )) ;
			}
		}
	}
}
