/*
 * Holds the mutable state of one transfer: the raw data, the chunks cut from it, the current chunk
 * index, an offset and length, a retry count, a timeout, flags, a CRC and a status. It also holds
 * the channel handler and connection listener the transfer reports to. Every method is a plain
 * getter or setter with no checks or derived values, so callers must keep the fields consistent.
 * Int fields start at 0 and references at null until set.
 */
package com.dratetia.bluetoothstatusapi.frame;

import com.dratetia.bluetoothstatusapi.callback.ChannelHandler;
import com.dratetia.bluetoothstatusapi.callback.ConnectionListener;

import java.util.List;

public final class Transfer {

	private int retries;
	private int index;
	private List<byte[]> chunks;
	private int offset;
	private int length;
	private ChannelHandler handler;
	private ConnectionListener callback;
	private byte[] data;
	private int timeout;
	private int flags;
	private int crc;
	private int status;
	
	public final int getIndex() {
		return index;
	}
	public final void setRetries(int retries) {
		this.retries = retries;
	}
	public final void setCallback(ConnectionListener callback) {
		this.callback=callback;
	}

	public final void setHandler(ChannelHandler handler) {
		this.handler=handler;
	}
	/**
	 * Stores the caller's list itself, so later changes to it show through getChunks; setData and
	 * getData share the array in the same way.
	 */
	public final void setChunks(List<byte[]> chunks) {
		this.chunks=chunks;
	}

	public final void setData(byte[] data) {
		this.data=data;
	}
	public final int getTimeout() {
		return timeout;
	}
	public final void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public final int getFlags() {
		return flags;
	}
	public final void setFlags(int flags) {
		this.flags = flags;
	}
	public final int getCrc() {
		return crc;
	}
	public final void setCrc(int crc) {
		this.crc = crc;
	}
	public final int getStatus() {
		return status;
	}
	public final void setStatus(int status) {
		this.status = status;
	}
	
	/**
	 * Returns the count stored by setRetries.
	 */
	public final int getRetriesIndex() {
		return retries;
	}
	public final void setIndex(int newindex) {
		this.index = newindex;
	}
	public final List<byte[]> getChunks() {
		return chunks;
	}
	public final void setOffset(int offset) {
		this.offset=offset;
	}
	public final int getOffset(){
		return offset;
	}
	public final void setLength(int length) {
		this.length=length;
	}
	public final int getLength(){
		return length;
	}
	public final ChannelHandler getHandler() {
		return handler;
	}
	public final ConnectionListener getCallback() {
		return callback;
	}
	public final byte[] getData() {
		return data;
	}
}
