/*
 * One class plays many unrelated roles, each chosen by its constructor. The constructor stores a
 * kind code and a target object, and each method casts target to the type its role needs, so a
 * method called on a wrapper built for another role throws ClassCastException. The roles include
 * media event reporting for a tracked ad session, a UPC-A encoder that delegates to EAN-13, and a
 * logger factory that caches loggers under shortened names. Others are latch or cancel listeners
 * for tasks, a media-type value map, parsing of registration responses and cleanup of cached files
 * by version.
 */
package app.bridge;

import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.IInterface;

import ee.FileCache;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledFuture;
import java.util.regex.Pattern;

import kc.TaskExecutor;
import kc.UpdateTask;

import org.json.JSONObject;

import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;

import sc.Callback;
import sc.ResponseCallback;

import xc.CancelListener;
import xc.CancellableTask;
import xc.CompleteListener;
import xc.SuccessListener;
import xc.TaskContinuation;
import xc.TaskHandle;

import oe.FailureListener;
import oe.ResultListener;

import cg.BarcodeEncoder;
import cg.CodeFormat;
import cg.EncodeOption;

import hg.BarcodeResult;

import jo.TagImpl;

import app.play.TextBuilder;

import od.Preconditions;

import lh.TrackedAdSession;

import nh.AudioState;
import nh.MediaEventPublisher;

import ph.JsonHelper;

import hj.MediaType;

import mh.UserInteraction;

import pg.Ean13Encoder;

import ri.Module;

import yf.InstanceIdClient;

public class SessionWrapper implements Callback, SuccessListener, CancelListener, ResultListener, FailureListener, CompleteListener, TaskContinuation, BarcodeEncoder, ILoggerFactory {
	/**
	 * Its runtime type depends on the constructor, and only onSuccess dispatches on kind.
	 */
	public Object target;
	// Selects the role of this instance; each constructor sets it and the methods cast target to match.
	public final int kind;

	public SessionWrapper(FileCache fileCache) {
		this.kind = 5;
		this.target = fileCache;
	}

	public SessionWrapper(ScheduledFuture scheduledFuture) {
		this.kind = 8;
		this.target = scheduledFuture;
	}

	public SessionWrapper(ServiceConnection serviceConnection) {
		this.kind = 0;
		this.target = serviceConnection;
	}

	public SessionWrapper(TaskExecutor taskExecutor) {
		this.kind = 1;
		this.target = taskExecutor;
	}

	public SessionWrapper(TrackedAdSession adSession) {
		this.kind = 10;
		this.target = adSession;
	}

	public SessionWrapper(ResponseCallback responseCallback) {
		this.kind = 2;
		this.target = responseCallback;
	}

	public SessionWrapper(CancelListener cancelListener) {
		this.kind = 3;
		this.target = cancelListener;
	}

	public SessionWrapper(CancellableTask cancellableTask) {
		this.kind = 4;
		this.target = cancellableTask;
	}

	public SessionWrapper(InstanceIdClient instanceIdClient) {
		this.kind = 7;
		this.target = instanceIdClient;
	}

	/**
	 * 9 gives an Ean13Encoder for encode, and 15 a ConcurrentHashMap for getLogger. 12 gives a
	 * Pattern, 13 a HashMap for the media-value methods, and every other value a CountDownLatch(1)
	 * that onSuccess and onFailure count down.
	 */
	public SessionWrapper(int kind) {
		this.kind = kind;
		if (kind != 9) {
			if (kind != 15) {
				if (kind != 12) {
					if (kind != 13) {
						this.target = new CountDownLatch(1);
						return;
					}
					this.target = new HashMap<>();
					return;
				}
				// Captures two signed decimal numbers written back to back, e.g. "+40.7-74.0"
				// gives "+40.7" and "-74.0".
				this.target = Pattern.compile("([+\\-][0-9.]+)([+\\-][0-9.]+)");
				return;
			}
			this.target = new ConcurrentHashMap<>();
			return;
		}
		this.target = new Ean13Encoder();
	}

	/**
	 * Both keys are stored even when their value is null, so hasValue reports true for AUDIO and
	 * VIDEO.
	 */
	public SessionWrapper(Object video, Object audio) {
		this.kind = 13;
		this.target = new HashMap<>();
		setMediaValue(MediaType.AUDIO, audio);
		setMediaValue(MediaType.VIDEO, video);
	}

	public SessionWrapper(AssetManager assetManager) {
		this.kind = 14;
		this.target = assetManager;
	}

	/**
	 * Index 3 of the array is taken as a class name and instantiated through its no-arg
	 * constructor. A missing name or any exception leaves target null.
	 */
	public SessionWrapper(TypedArray typedArray) {
		this.kind = 11;
		this.target = null;
		String className = typedArray.getString(3);
		if (className != null) {
			try {
				this.target = (Module) Class.forName(className).newInstance();
			} catch (Exception ignored) {}
		}
	}

	// Keeps the part after the last dot if it fits in 23 characters, else the trailing characters after a '*'.
	public static String abbreviateName(String name) {
		int length = name.length();
		int lastIndexOf = name.lastIndexOf(46);
		// 46 is '.'. E.g. the 26-character dotless "abcdefghijklmnopqrstuvwxyz" gives
		// substring(4), so the result is "*efghijklmnopqrstuvwxyz", exactly 23 characters.
		return (lastIndexOf == -1 || (length - lastIndexOf) - 1 > 23) ? TextBuilder.of('*').append(name.substring((length - 23) + 1)).toString() : name.substring(lastIndexOf + 1);
	}

	/**
	 * Each report method sends an event name with the session's id through the shared
	 * MediaEventPublisher, and those without a payload pass null.
	 */
	public void sendThirdQuartile() {
		Preconditions.checkSession((TrackedAdSession) this.target);
		MediaEventPublisher.instance.send(((TrackedAdSession) this.target).session.getId(), "thirdQuartile", null);
	}

	public void reportVolumeChange(float volume) {
		// The volume is checked before the session, so an out-of-range value throws even if the
		// session check would fail.
		validateVolume(volume);
		Preconditions.checkSession((TrackedAdSession) this.target);
		JSONObject jSONObject = new JSONObject();
		JsonHelper.put(jSONObject, "mediaPlayerVolume", volume);
		JsonHelper.put(jSONObject, "deviceVolume", AudioState.getInstance().volume);
		MediaEventPublisher.instance.send(((TrackedAdSession) this.target).session.getId(), "volumeChange", jSONObject);
	}

	@Override
	public void onFailure(Exception exc) {
		((CountDownLatch) this.target).countDown();
	}

	@Override
	public BarcodeResult encode(String contents, CodeFormat format, int width, int height, Map<EncodeOption, ?> hints) {
		if (format != CodeFormat.UPC_A) {
			throw new IllegalArgumentException("Can only encode UPC-A, but got ".concat(String.valueOf(format)));
		}
		// A UPC-A code is an EAN-13 code with a leading zero, e.g. "012345678905" is encoded as
		// "0012345678905". The length of contents is not checked here.
		return ((Ean13Encoder) this.target).encode("0".concat(String.valueOf(contents)), CodeFormat.EAN_13, width, height, hints);
	}

	// Names longer than 23 characters are shortened to the first letter of each dotted segment plus the last segment.
	@Override
	public Logger getLogger(String name) {
		// ConcurrentHashMap rejects null keys, so a null name is cached under the string "null".
		if (name == null) {
			name = "null";
		} else {
			int length = name.length();
			if (length > 23) {
				// The prefix loop ends once the prefix passes 23 characters, so 26 covers the
				// prefix plus a short final segment.
				final StringBuilder shortName = new StringBuilder(26);
				int partNameLength = 0;
				int shortNameLength = 0;
				shortened: {
					// Each segment before a dot becomes its first letter, a '*' if it had more
					// letters, and a dot. E.g. "org.example.service.DataLoader" (30 chars) gives
					// the prefix "o*.e*.s*." (9). Adding "DataLoader" (10) makes 19 ≤ 23, so the
					// result is "o*.e*.s*.DataLoader".
					do {
						int dot = name.indexOf('.', shortNameLength);
						if (dot == -1) {
							// A dotless name, or a prefix plus last segment over 23, falls back to
							// abbreviateName on the full name.
							if (partNameLength == 0 || partNameLength + (length - shortNameLength) > 23) {
								name = abbreviateName(name);
							} else {
								shortName.append(name, shortNameLength, length);
								name = shortName.toString();
							}
							break shortened;
						}
						shortName.append(name.charAt(shortNameLength));
						if (dot - shortNameLength > 1) {
							shortName.append('*');
						}
						shortName.append('.');
						shortNameLength = dot + 1;
						partNameLength = shortName.length();
					} while (partNameLength <= 23);
					// Reached only when the abbreviated prefix alone already exceeds 23
					// characters.
					name = abbreviateName(name);
				}
			}
		}
		Logger tag = (Logger) ((ConcurrentMap) this.target).get(name);
		if (tag == null) {
			tag = new TagImpl(name);
			// Two threads may both build a TagImpl, but putIfAbsent keeps the first, and the loser
			// returns the stored one so each name maps to one logger.
			Logger existing = (Logger) ((ConcurrentMap) this.target).putIfAbsent(name, tag);
			if (existing != null) {
				return existing;
			}
		}
		return tag;
	}

	@Override
	public void handleResponse(String url, int statusCode, Throwable error, byte[] body, Map<String, List<String>> headers) {
		((ResponseCallback) this.target).onResponse(url, statusCode, error, body, headers);
	}

	public void reportUserInteraction(UserInteraction interactionType) {
		// The null check runs before the session check, so a null type fails with its own message
		// first.
		Preconditions.checkNotNull(interactionType, "InteractionType is null");
		Preconditions.checkSession((TrackedAdSession) this.target);
		JSONObject jSONObject = new JSONObject();
		JsonHelper.put(jSONObject, "interactionType", interactionType);
		MediaEventPublisher.instance.send(((TrackedAdSession) this.target).session.getId(), "adUserInteraction", jSONObject);
	}

	public void reportBufferFinish() {
		Preconditions.checkSession((TrackedAdSession) this.target);
		MediaEventPublisher.instance.send(((TrackedAdSession) this.target).session.getId(), "bufferFinish", null);
	}

	public void reportBufferStart() {
		Preconditions.checkSession((TrackedAdSession) this.target);
		MediaEventPublisher.instance.send(((TrackedAdSession) this.target).session.getId(), "bufferStart", null);
	}

	public void ensureConnected() {
		// Throws instead of blocking, so callers must wait until the connection reports connected.
		if (!((ServiceConnection) this.target).isConnected()) {
			throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
		}
	}

	public void reportComplete() {
		Preconditions.checkSession((TrackedAdSession) this.target);
		MediaEventPublisher.instance.send(((TrackedAdSession) this.target).session.getId(), "complete", null);
	}

	public void reportFirstQuartile() {
		Preconditions.checkSession((TrackedAdSession) this.target);
		MediaEventPublisher.instance.send(((TrackedAdSession) this.target).session.getId(), "firstQuartile", null);
	}

	public Object getValue(MediaType mediaType) {
		return ((Map) this.target).get(mediaType);
	}

	@Override
	public void onCanceled() {
		((CancellableTask) this.target).task.cancel();
	}

	@Override
	public void onComplete(TaskHandle task) {
		((ScheduledFuture) this.target).cancel(false);
	}

	@Override
	public void onSuccess(Object o) {
		switch (kind) {
			// For kind 3 a successful result is forwarded as a cancel to the wrapped listener.
			case 3:
				((CancelListener) this.target).onCanceled();
				return;
			case 5: {
				FileCache fileCache = (FileCache) this.target;
				// o must be a List of file names to keep.
				List list = (List) o;
				int version = fileCache.settings.getVersion();
				for (File file : (ArrayList<File>) fileCache.getFiles()) {
					// A file is deleted only if its name is not in the list and its stored version
					// differs from the current settings version. Listed files or files at the
					// current version stay.
					if (!list.contains(file.getName()) && FileCache.readVersion(file, true) != version) {
						FileCache.delete(file);
					}
				}
				return;
			}
			default:
				((CountDownLatch) this.target).countDown();
				return;
		}
	}

	public boolean hasValue(MediaType mediaType) {
		return ((Map) this.target).containsKey(mediaType);
	}

	public void reportMidpoint() {
		Preconditions.checkSession((TrackedAdSession) this.target);
		MediaEventPublisher.instance.send(((TrackedAdSession) this.target).session.getId(), "midpoint", null);
	}

	public void reportPause() {
		Preconditions.checkSession((TrackedAdSession) this.target);
		MediaEventPublisher.instance.send(((TrackedAdSession) this.target).session.getId(), "pause", null);
	}

	public Object getMediaValue(MediaType mediaType) {
		return ((Map) this.target).get(mediaType);
	}

	public IInterface getService() {
		// The binder is cast to LocationService, so a binder of another type throws
		// ClassCastException.
		return (LocationService) ((ServiceConnection) this.target).getBinder();
	}

	@Override
	public Object then(TaskHandle task) throws IOException {
		// Keys are checked in order: a registration_id wins over unregistered, which wins over
		// error.
		Bundle bundle = (Bundle) task.getResultOrThrow(IOException.class);
		if (bundle != null) {
			String string = bundle.getString("registration_id");
			if (string != null) {
				return string;
			}
			String string2 = bundle.getString("unregistered");
			if (string2 != null) {
				return string2;
			}
			String string3 = bundle.getString("error");
			// The error "RST" is reported as INSTANCE_ID_RESET, and any other error text is thrown
			// as the message.
			if ("RST".equals(string3)) {
				throw new IOException("INSTANCE_ID_RESET");
			}
			if (string3 != null) {
				throw new IOException(string3);
			}
			String valueOf = String.valueOf(bundle);
			new Throwable();
			new StringBuilder(valueOf.length() + 21).append("Unexpected response: ").append(valueOf);
			// A bundle with none of the three keys is treated the same as a null bundle.
			throw new IOException("SERVICE_NOT_AVAILABLE");
		}
		throw new IOException("SERVICE_NOT_AVAILABLE");
	}

	public Object getAudioValue() {
		return getMediaValue(MediaType.AUDIO);
	}

	public Object getVideoValue() {
		return getMediaValue(MediaType.VIDEO);
	}

	public void reportResume() {
		Preconditions.checkSession((TrackedAdSession) this.target);
		MediaEventPublisher.instance.send(((TrackedAdSession) this.target).session.getId(), "resume", null);
	}

	public void setMediaValue(MediaType mediaType, Object value) {
		((Map) this.target).put(mediaType, value);
	}

	public void postUpdate(String source, String name, Object value) {
		TaskExecutor taskExecutor = (TaskExecutor) this.target;
		// The update is queued on the executor's own executor, and this method returns without
		// waiting for it to run.
		UpdateTask updateTask = new UpdateTask(taskExecutor, source, name, value, true);
		taskExecutor.executor.execute(updateTask);
	}

	public void reportSkipped() {
		Preconditions.checkSession((TrackedAdSession) this.target);
		MediaEventPublisher.instance.send(((TrackedAdSession) this.target).session.getId(), "skipped", null);
	}

	public void reportStart(float duration, float volume) {
		// Duration and volume are both validated before the session check, and the start payload
		// carries them plus the current device volume.
		validateDuration(duration);
		validateVolume(volume);
		Preconditions.checkSession((TrackedAdSession) this.target);
		JSONObject jSONObject = new JSONObject();
		JsonHelper.put(jSONObject, "duration", duration);
		JsonHelper.put(jSONObject, "mediaPlayerVolume", volume);
		JsonHelper.put(jSONObject, "deviceVolume", AudioState.getInstance().volume);
		MediaEventPublisher.instance.send(((TrackedAdSession) this.target).session.getId(), "start", jSONObject);
	}

	public void validateDuration(float duration) {
		// Zero is rejected along with negative durations.
		if (duration <= 0.0F) {
			throw new IllegalArgumentException("Invalid Media duration");
		}
	}

	public void validateVolume(float volume) {
		// The bounds are inclusive, so 0.0 and 1.0 are accepted.
		if (volume < 0.0F || volume > 1.0F) {
			throw new IllegalArgumentException("Invalid Media volume");
		}
	}
}
