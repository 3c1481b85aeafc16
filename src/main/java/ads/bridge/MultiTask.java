/*
 * Packs many small callbacks and helpers into one class: the constructor chosen sets kind and
 * stores two operands in first and second. Shared methods such as run, onSuccess, m, createLoader
 * and toString switch on kind. The others cast the fields to the types stored by one constructor,
 * so calling them on an instance built another way ends in ClassCastException. getCachedMap and
 * toString overwrite the fields, so later calls see the new values.
 */
package ads.bridge;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Base64OutputStream;

import com.google.android.gms.internal.ads.g3_2;
import com.google.android.gms.internal.ads.h2_2;
import com.google.android.gms.internal.ads.m4_2;
import com.google.android.gms.internal.ads.qb_2;
import com.google.android.gms.internal.ads.v3_2;
import com.google.android.gms.internal.ads.zzatq;

import callback.MessageSink;
import debug.DebugTrace;
import marker.KindMarker;
import wrapper.RemoteObjectHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import org.json.JSONObject;

@Deprecated
public class MultiTask implements ObjectFunction, RunnableTask, MessageSink, ValueProvider, m4_2, LoaderFactory, RemoteServiceTask, HtmlLoadListener, ListenerSetProvider {
  public Object first;
  public Object second;
  /**
   * Chooses the branch in methods that switch on it; only constructors set it.
   */
  public int kind;

  /**
   * Kind 28: the handler must be non-null only when a listener is given; with no listener both
   * fields stay null and postFrameUpdate posts nothing.
   */
  public MultiTask(Handler handler, VideoListener listener) {
    this.kind = 28;
    this.first = listener != null ? Objects.requireNonNull(handler) : null;
    this.second = listener;
  }

  public MultiTask(int initialArraySize1, int initialArraySize2, ListSizeHint hint) {
    this(initialArraySize1, initialArraySize2);
    this.kind = 26;
  }

  /**
   * Kind 26: a size of 0 gives the immutable empty list, so adding to that side throws
   * UnsupportedOperationException; any other size gives an ArrayList with that capacity.
   */
  public MultiTask(int initialArraySize, int maxArraySize) {
    this.kind = 26;
    this.first = initialArraySize == 0 ? Collections.emptyList() : new ArrayList(initialArraySize);
    this.second = maxArraySize == 0 ? Collections.emptyList() : new ArrayList(maxArraySize);
  }

  public MultiTask(AdRequestHandler handler) {
    this(handler, null);
    this.kind = 20;
  }

  /**
   * Kind 20 stores the handler in second and the info, possibly null, in first, reversed from
   * argument order.
   */
  public MultiTask(AdRequestHandler handler, zzatq info) {
    this.kind = 20;
    this.second = handler;
    this.first = info;
  }

  public MultiTask(LoaderFactory factory, byte[] data) {
    this.kind = 9;
    this.first = factory;
    this.second = data;
  }

  public MultiTask(MediaLoaderConfig config, LoaderFactory factory) {
    this.kind = 8;
    this.first = config;
    this.second = factory;
  }

  /**
   * Kind 21: the marker is not stored; the key in first becomes the key of each step that
   * submitCallable or submitFuture builds.
   */
  public MultiTask(TaskPipeline pipeline, Object key, PipelineMarker marker) {
    this.kind = 21;
    this.second = pipeline;
    this.first = key;
  }

  public MultiTask(String event, EventPayload payload) {
    this.kind = 15;
    this.first = event;
    this.second = payload;
  }

  public MultiTask(AdConfig config, AdQueryInfo info) {
    this.kind = 16;
    this.first = config;
    this.second = info;
  }

  /**
   * Kind 17: ConcurrentHashMap rejects null keys and values, so a null among the defaults copied
   * in later throws NullPointerException.
   */
  public MultiTask(ReportParams params) {
    this.kind = 17;
    this.second = params;
    this.first = new ConcurrentHashMap();
  }

  public MultiTask(Context context, h2_2 reporter) {
    this.kind = 23;
    this.first = context;
    this.second = reporter;
  }

  public MultiTask(Context context, String adUnit) {
    this.kind = 5;
    this.first = context;
    this.second = adUnit;
  }

  public MultiTask(JSONObject json, ResponseParser parser) {
    this.kind = 13;
    this.first = json;
    this.second = parser;
  }

  /**
   * Kind 0: entries build up through putParam and addQueryParam until getCachedMap snapshots them.
   */
  public MultiTask(ParamsOwner owner) {
    this.kind = 0;
    this.second = owner;
    this.first = new HashMap();
  }

  public MultiTask(DatabaseHelper helper, String sql) {
    this.kind = 18;
    this.first = helper;
    this.second = sql;
  }

  public MultiTask(ScheduledHost host, Runnable runnable) {
    this.kind = 10;
    this.first = host;
    this.second = runnable;
  }

  public MultiTask(JsEngineState state, JsEngineRequest request) {
    this.kind = 2;
    this.second = state;
    this.first = request;
  }

  public MultiTask(ValueHolder holder, ValueMapper mapper) {
    this.kind = 1;
    this.first = holder;
    this.second = mapper;
  }

  public MultiTask(EventDispatcher dispatcher, DispatchedEvent event) {
    this.kind = 19;
    this.first = dispatcher;
    this.second = event;
  }

  public MultiTask(RemoteMessageService service, MessageSource source) {
    this.kind = 4;
    this.first = service;
    this.second = source;
  }

  public MultiTask(ExceptionSink sink, JsEngineHandle handle) {
    this.kind = 3;
    this.first = sink;
    this.second = handle;
  }

  public MultiTask(ResultFuture future, RunnableTask task) {
    this.kind = 7;
    this.first = future;
    this.second = task;
  }

  public MultiTask(NativeJsBridgeHost host, Map map) {
    this.kind = 14;
    this.second = host;
    this.first = map;
  }

  public MultiTask(RequestTracker tracker, m4_2 callback) {
    this.kind = 11;
    this.second = tracker;
    this.first = callback;
  }

  public MultiTask(AdapterHost host) {
    this(host, (AdapterListener) null);
    this.kind = 12;
  }

  public MultiTask(AdapterHost host, AdapterListener listener) {
    this.kind = 12;
    this.first = host;
    this.second = listener;
  }

  public MultiTask(PipelineStep step, StepId stepId) {
    this.kind = 22;
    this.second = step;
    this.first = stepId;
  }

  /**
   * Kind 27 starts an empty HashMap with second null; kind 29 builds a Base64 encoder writing into
   * a 4096-byte initial buffer that toString reads out; any other kind stores BigInteger.ONE and
   * "0".
   */
  public MultiTask(int kind, KindMarker marker) {
    this.kind = kind;
    if (kind != 27) {
      if (kind != 29) {
        this.first = BigInteger.ONE;
        this.second = "0";
        return;
      }
      this.first = new ByteArrayOutputStream(4096);
      // No line breaks, and '-' and '_' are used in
      // place of '+' and '/'.
      this.second = new Base64OutputStream((ByteArrayOutputStream) this.first, Base64.URL_SAFE | Base64.NO_WRAP);
      return;
    }
    this.first = new HashMap();
  }

  /**
   * True only for the four listed values; UNKNOWN, UNSUPPORTED and anything else give false.
   */
  public static boolean isSupportedArch(qb_2 arch) {
    switch (arch) {
      case ARM7:
      case X86:
      case ARM64:
      case X86_64:
        return true;
      default:
        return false;
    }
  }

  /**
   * Kind 4: a RemoteException is swallowed, so the message is dropped without notice.
   */
  @Override
  public void sendToRemote(String message) {
    try {
      ((RemoteMessageService) this.first).postMessage(message);
    } catch (RemoteException unused) {
    }
  }

  /**
   * Kind 18: runs the stored SQL on the given database and always returns null.
   */
  @Override
  public Object apply(Object database) {
    DatabaseHelper.runStatement((SQLiteDatabase) database, (String) this.second);
    return null;
  }

  /**
   * Kind 14: the flag is not read; it always sends htmlLoaded with the map's id, which is null
   * when the map has no "id" entry.
   */
  @Override
  public void sendHtmlLoaded(boolean loaded) {
    NativeJsBridgeHost host = (NativeJsBridgeHost) this.second;
    Map map = (Map) this.first;
    Objects.requireNonNull(host);
    HashMap hashMap = new HashMap();
    hashMap.put("messageType", "htmlLoaded");
    hashMap.put("id", (String) map.get("id"));
    host.messenger.send("sendMessageToNativeJs", hashMap);
  }

  /**
   * Kind 8 wraps a loader from the factory in a CachingDataLoader with the config's source and
   * timeouts; every other kind takes the default branch, which expects kind 9 fields. Each call
   * asks the factory for a new base loader.
   */
  @Override
  public DataLoader createLoader() {
    switch (this.kind) {
      case 8:
        MediaLoaderConfig config = (MediaLoaderConfig) this.first;
        LoaderFactory factory = (LoaderFactory) this.second;
        return new CachingDataLoader(config.source, factory.createLoader(), config.connectTimeout, config.readTimeout, config, new LoaderEventAdapter(config));
      default:
        LoaderFactory baseFactory = (LoaderFactory) this.first;
        byte[] prefix = (byte[]) this.second;
        DataLoader base = baseFactory.createLoader();
        ByteArrayDataLoader prefixLoader = new ByteArrayDataLoader(prefix);
        return new PrefixedDataLoader(prefixLoader, prefix.length, base);
    }
  }

  /**
   * Kind 0: replaces any earlier "gqi" value and returns this for chaining.
   */
  public MultiTask addQueryParam(AdQueryInfo info) {
    ((Map) this.first).put("gqi", info.queryId);
    return this;
  }

  /**
   * Kind 21: the callable is submitted at once and its future becomes the new step's input, with
   * the default stage and an empty list.
   */
  public <O> PipelineStep submitCallable(Callable<O> callable, TaskExecutor executor) {
    return new PipelineStep((TaskPipeline) this.second, this.first, TaskPipeline.DEFAULT_STAGE, Collections.emptyList(), executor.submit(callable));
  }

  /**
   * Kind 28: the size update runs later on the handler's thread, not the caller's.
   */
  public void postFrameUpdate(int width, int height, int rotation, float ratio) {
    if (this.second != null) {
      ((Handler) this.first).post(new VideoSizeChangedTask(this, width, height, rotation, ratio));
    }
  }

  /**
   * Kind 1: maps the holder's value at call time, so each call sees the current value.
   */
  @Override
  public Object get() {
    ValueHolder holder = (ValueHolder) this.first;
    return ((ValueMapper) this.second).map(holder.value);
  }

  /**
   * Kind 17: keys already in the map are overwritten by the defaults.
   */
  public MultiTask putAllFromSource() {
    ((Map) this.first).putAll(((ReportParams) this.second).defaults);
    return this;
  }

  public void executeTask() {
    ((ReportParams) this.second).executor.execute(new ReportTask(this));
  }

  /**
   * Kind 26: the first list must have been created with a nonzero size.
   */
  public MultiTask addToFirstList(PipelineItem item) {
    ((List) this.first).add(item);
    return this;
  }

  /**
   * Kind 23: returns the OS_ARCH value only when it is exactly "i686" or "armv71"
   * (case-sensitive); otherwise the first SUPPORTED_ABIS entry, then CPU_ABI, then CPU_ABI2. For
   * example "aarch64" misses the set, and SUPPORTED_ABIS of ["arm64-v8a", "armeabi-v7a"] yields
   * "arm64-v8a".
   */
  public String detectCpuAbi() {
    boolean known;
    HashSet knownArchs = new HashSet(Arrays.asList("i686", "armv71"));
    String value = g3_2.OS_ARCH.value();
    if (TextUtils.isEmpty(value)) {
      known = false;
    } else {
      known = knownArchs.contains(value);
    }
    if (known) {
      return value;
    }
    try {
      // Read by reflection so a missing field is tolerated; a null or empty array falls through to
      // CPU_ABI.
      Object supportedAbis = Build.class.getField("SUPPORTED_ABIS").get(null);
      if (supportedAbis != null) {
        if (((String[]) supportedAbis).length > 0) {
          return ((String[]) supportedAbis)[0];
        }
      }
    } catch (NoSuchFieldException e) {
      // Reflection failures are reported only when a reporter exists; the CPU_ABI fallback runs
      // either way.
      if (this.second != null) {
        ((h2_2) this.second).b(2024, 0L, e);
      }
    } catch (IllegalAccessException e2) {
      if (this.second != null) {
        ((h2_2) this.second).b(2024, 0L, e2);
      }
    }
    String cpuAbi = Build.CPU_ABI;
    // CPU_ABI2 is used only when CPU_ABI is null, so the result can still be null.
    return cpuAbi != null ? cpuAbi : Build.CPU_ABI2;
  }

  /**
   * Failure callback: kind 7 runs the stored task, kind 11 finishes the tracker before forwarding
   * the error, kinds 15 and 16 ignore it, and any other kind is handled as kind 22 and reports the
   * step's failure.
   */
  @Override
  public void m(Throwable th) {
    switch (this.kind) {
      case 7:
        ((RunnableTask) this.second).run();
        return;
      case 11:
        RequestTracker.finish((RequestTracker) this.second);
        ((m4_2) this.first).m(th);
        return;
      case 15:
      case 16:
        return;
      default:
        ((TaskPipeline) ((PipelineStep) this.second).pipeline).stepListener.onStepFailed((StepId) this.first, th);
        return;
    }
  }

  /**
   * Kind 26: the second list must have been created with a nonzero size.
   */
  public MultiTask addToSecondList(PipelineItem item) {
    ((List) this.second).add(item);
    return this;
  }

  public ItemLists createPairList() {
    return new ItemLists((List) this.first, (List) this.second, null);
  }

  /**
   * Kind 5: wraps the context for the remote side and passes the ad unit plus the context's own
   * package name.
   */
  @Override
  public void initWithPackage(RemoteInitializer initializer) {
    Context context = (Context) this.first;
    String adUnit = (String) this.second;
    initializer.initialize(new RemoteObjectHolder(context), adUnit, context.getPackageName());
  }

  /**
   * Kind 23: inspects one .so file in the app's lib directory. UNKNOWN comes only from a missing
   * lib/ or no .so file, which lets detectArchWithFallback try the device ABI; a file that cannot
   * be read or matched gives UNSUPPORTED.
   */
  public qb_2 detectLibArch() {
    File libDir = new File(new File(((Context) this.first).getApplicationInfo().dataDir), "lib");
    if (!libDir.exists()) {
      if (this.second != null) {
        ((h2_2) this.second).e(5017, "No lib/");
      }
      return qb_2.UNKNOWN;
    }
    // Case-insensitive, so ".SO" files match too.
    File[] libraries = libDir.listFiles(new v3_2(Pattern.compile(".*\\.so$", Pattern.CASE_INSENSITIVE)));
    // listFiles returns null on an I/O error, handled like an empty directory; its order is not
    // guaranteed, so with several libraries which one is read can vary.
    if (libraries != null && libraries.length != 0) {
      try {
        FileInputStream fileInputStream = new FileInputStream(libraries[0]);
        try {
          byte[] header = new byte[20];
          // A single read returning fewer than 20 bytes counts as unsupported.
          if (fileInputStream.read(header) != 20) {
            qb_2 result = qb_2.UNSUPPORTED;
            fileInputStream.close();
            return result;
          }
          // ELF header: byte 5 is the data encoding, bytes 18-19 the little-endian machine type.
          byte[] machine = {0, 0};
          // Encoding value 2 (big-endian) is rejected, with the header logged, before the machine
          // type is read.
          if (header[5] == 2) {
            logArchDiagnostics(header, null);
            qb_2 result = qb_2.UNSUPPORTED;
            fileInputStream.close();
            return result;
          }
          // Swapping bytes 18 and 19 lets the big-endian ByteBuffer read the little-endian value:
          // bytes 0xB7, 0x00 become {0x00, 0xB7}, read as 183, which gives ARM64.
          machine[0] = header[19];
          machine[1] = header[18];
          short machineType = ByteBuffer.wrap(machine).getShort();
          // Machine types 3, 40, 62 and 183 map to X86, ARM7, X86_64 and ARM64; anything else is
          // logged with its header and rejected.
          if (machineType == 3) {
            qb_2 result = qb_2.X86;
            fileInputStream.close();
            return result;
          } else if (machineType == 40) {
            qb_2 result = qb_2.ARM7;
            fileInputStream.close();
            return result;
          } else if (machineType == 62) {
            qb_2 result = qb_2.X86_64;
            fileInputStream.close();
            return result;
          } else if (machineType == 183) {
            qb_2 result = qb_2.ARM64;
            fileInputStream.close();
            return result;
          } else {
            logArchDiagnostics(header, null);
            qb_2 result = qb_2.UNSUPPORTED;
            fileInputStream.close();
            return result;
          }
        } catch (Throwable th) {
          // The stream is closed, a close failure kept as suppressed, and the error rethrown; an
          // IOException then reaches the outer catch, is logged, and the method returns
          // UNSUPPORTED.
          try {
            fileInputStream.close();
          } catch (Throwable th2) {
            ThrowableHelper.SHARED.addSuppressed(th, th2);
          }
          throw th;
        }
      } catch (IOException e) {
        logArchDiagnostics(null, e.toString());
      }
    } else {
      if (this.second != null) {
        ((h2_2) this.second).e(5017, "No .so");
      }
      return qb_2.UNKNOWN;
    }
    return qb_2.UNSUPPORTED;
  }

  /**
   * Kind 23: the device ABI is used only when detectLibArch gives UNKNOWN, matched
   * case-insensitively; empty or unrecognised ABIs give UNSUPPORTED. For example no .so file and
   * ABI "X86_64" yield X86_64.
   */
  public qb_2 detectArchWithFallback() {
    qb_2 arch = detectLibArch();
    if (arch == qb_2.UNKNOWN) {
      String cpuAbi = detectCpuAbi();
      if (TextUtils.isEmpty(cpuAbi)) {
        logArchDiagnostics(null, "Empty dev arch");
        arch = qb_2.UNSUPPORTED;
      } else if (cpuAbi.equalsIgnoreCase("i686") || cpuAbi.equalsIgnoreCase("x86")) {
        arch = qb_2.X86;
      } else if (cpuAbi.equalsIgnoreCase("x86_64")) {
        arch = qb_2.X86_64;
      } else if (cpuAbi.equalsIgnoreCase("arm64-v8a")) {
        arch = qb_2.ARM64;
      } else if (cpuAbi.equalsIgnoreCase("armeabi-v7a") || cpuAbi.equalsIgnoreCase("armv71")) {
        arch = qb_2.ARM7;
      } else {
        logArchDiagnostics(null, cpuAbi);
        arch = qb_2.UNSUPPORTED;
      }
    }
    if (this.second != null) {
      ((h2_2) this.second).e(5018, arch.name());
    }
    return arch;
  }

  /**
   * Success callback: kind 7 completes the future; kind 11 finishes the tracker and forwards the
   * LoadResult; kinds 15 and 16 expect an AdapterListener and deliver the stored details; any
   * other kind is handled as kind 22.
   */
  @Override
  public void onSuccess(Object value) {
    switch (this.kind) {
      case 7:
        ((ResultFuture) this.first).setResult(value);
        return;
      case 11:
        LoadResult result = (LoadResult) value;
        RequestTracker.finish((RequestTracker) this.second);
        ((m4_2) this.first).onSuccess(result);
        return;
      case 15:
        ((AdapterListener) value).onAdEvent((String) this.first, (EventPayload) this.second);
        return;
      case 16:
        ((AdapterListener) value).onAdLoaded((AdConfig) this.first, (AdQueryInfo) this.second);
        return;
      default:
        ((TaskPipeline) ((PipelineStep) this.second).pipeline).stepListener.onStepSucceeded((StepId) this.first);
        return;
    }
  }

  /**
   * Reads only its argument: binds the listeners to the default executor in a one-element set.
   */
  public Set<ListenerBinding<AdEventListener>> getSubscriptions(AdListenerSet listeners) {
    return Collections.singleton(new ListenerBinding<>(listeners, AdExecutors.DEFAULT));
  }

  /**
   * Does nothing without a reporter. Otherwise builds one semicolon-separated line;
   * supported_abis, ELF and dbg appear only when present, so debugText "Empty dev arch" ends it
   * with dbg:Empty dev arch;.
   */
  public void logArchDiagnostics(byte[] elfHeader, String debugText) {
    if (this.second == null) {
      return;
    }
    StringBuilder builder = new StringBuilder("os.arch:");
    builder.append(g3_2.OS_ARCH.value());
    builder.append(";");
    try {
      Object supportedAbis = Build.class.getField("SUPPORTED_ABIS").get(null);
      if (supportedAbis != null) {
        builder.append("supported_abis:");
        builder.append(Arrays.toString((String[]) supportedAbis));
        builder.append(";");
      }
    } catch (NoSuchFieldException | IllegalAccessException unused) {
    }
    builder.append("CPU_ABI:");
    builder.append(Build.CPU_ABI);
    builder.append(";");
    builder.append("CPU_ABI2:");
    builder.append(Build.CPU_ABI2);
    builder.append(";");
    if (elfHeader != null) {
      builder.append("ELF:");
      builder.append(Arrays.toString(elfHeader));
      builder.append(";");
    }
    if (debugText != null) {
      builder.append("dbg:");
      builder.append(debugText);
      builder.append(";");
    }
    ((h2_2) this.second).e(4007, builder.toString());
  }

  /**
   * Same as getSubscriptions, typed for lifecycle listeners.
   */
  public Set<ListenerBinding<AdLifecycleListener>> getAltSubscriptions(AdListenerSet listeners) {
    return Collections.singleton(new ListenerBinding<>(listeners, AdExecutors.DEFAULT));
  }

  /**
   * Kind 29: closing the Base64 stream first writes pending encoded bytes, then the buffer is
   * returned, or "" on IOException. The finally block nulls both fields, so a second call throws
   * NullPointerException.
   */
  @Override
  public String toString() {
    switch (this.kind) {
      case 29:
        try {
          ((Base64OutputStream) this.second).close();
        } catch (IOException unused) {
        }
        try {
          ((ByteArrayOutputStream) this.first).close();
          return ((ByteArrayOutputStream) this.first).toString();
        } catch (IOException unused2) {
          return "";
        } finally {
          this.first = null;
          this.second = null;
        }
      default:
        return super.toString();
    }
  }

  /**
   * Kind 21: like submitCallable but wraps an existing future instead of submitting work.
   */
  public <O> PipelineStep submitFuture(PendingFuture<O> future) {
    return new PipelineStep((TaskPipeline) this.second, this.first, TaskPipeline.DEFAULT_STAGE, Collections.emptyList(), future);
  }

  /**
   * The first call swaps second for an unmodifiable snapshot of first; later calls return that
   * snapshot, so entries added afterwards are absent.
   */
  public synchronized Map<String, String> getCachedMap() {
    if (!(this.second instanceof Map)) {
      this.second = Collections.unmodifiableMap(new HashMap((Map) this.first));
    }
    return (Map) this.second;
  }

  /**
   * Kinds 0 and 27: adds or replaces one entry and returns this.
   */
  public MultiTask putParam(String key, String value) {
    ((Map) this.first).put(key, value);
    return this;
  }

  /**
   * Kind 2 changes the state and finishes setup under the state's lock, so threads holding that
   * lock see both together; kind 3 fails the sink before releasing the handle; any other kind
   * dispatches as kind 19.
   */
  @Override
  public void run() {
    switch (this.kind) {
      case 2:
        synchronized (((JsEngineState) this.second).lock) {
          ((JsEngineState) this.second).status = 1;
          DebugTrace.mark();
          ((JsEngineRequest) this.first).finishSetup();
        }
        return;
      case 3:
        ((ExceptionSink) this.first).setException(new JsEngineException("Unable to obtain a JavascriptEngine."));
        ((JsEngineHandle) this.second).release();
        return;
      default:
        ((EventDispatcher) this.first).eventSink.dispatch((DispatchedEvent) this.second);
        return;
    }
  }
}
