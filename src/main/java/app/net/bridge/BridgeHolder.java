/*
 * Holds four untyped slots, primary through quaternary, whose contents depend on which constructor
 * built the instance; each method casts them back to the types that constructor stored, so a
 * method works only on an instance built the matching way. One group makes instances nested script
 * scopes: local bindings in tertiary, a guard map in quaternary, the parent scope in primary and
 * the evaluator in secondary, with lookups and assignments walking up the parent chain. Other
 * groups set up EGL for a Surface, write a request as JSON, build an options dictionary with app
 * id, zones and consent values, sort a dependency graph depth first and track unique strings. The
 * rest forward asynchronous results: script calls registered under a fresh id, mediation load
 * events, resource loads and auth responses.
 */
package app.net.bridge;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.RemoteException;
import android.util.JsonWriter;
import android.util.SparseArray;
import android.view.Surface;
import android.view.View;

import com.adcolony.sdk.b1_2;
import com.adcolony.sdk.s0_2;
import com.adcolony.sdk.y0_2;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;
import com.google.android.gms.ads.mediation.MediationNativeAdapter;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.ads.fc_2;
import com.google.android.gms.internal.ads.gd_2;
import com.google.android.gms.internal.ads.hc_2;
import com.google.android.gms.internal.ads.m4_2;
import com.google.android.gms.internal.ads.sc_2;
import com.google.android.gms.internal.ads.uc_2;
import com.google.android.gms.internal.ads.zzazn;
import com.google.android.gms.internal.firebase_auth_api.zzwq;

import codec.ByteEncoder;

import json.JsonList;

import auth.AuthCallback;
import auth.AuthResultListener;
import auth.StatusCallback;

import app.runner.Evaluator;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.interfaces.ECPublicKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import app.view.bridge.JsonDict;

import org.json.JSONException;
import org.json.JSONObject;

import services.AdServices;

import adtools.AdUtil;

import mediation.BannerCallbacks;
import mediation.InterstitialCallbacks;
import mediation.NativeAsset;
import mediation.NativeCallbacks;
import mediation.NativeMapper;

import ads.bridge.AdComponent;
import ads.bridge.AdEventListener;
import ads.bridge.AdEvents;
import ads.bridge.AdRequestInfo;
import ads.bridge.AdState;
import ads.bridge.ArgsSerializer;
import ads.bridge.AuthRequest;
import ads.bridge.ClientRegistry;
import ads.bridge.ClientSession;
import ads.bridge.ClockProvider;
import ads.bridge.ConfigFlag;
import ads.bridge.ConfigFlags;
import ads.bridge.DefaultClockProvider;
import ads.bridge.EmptyMapper;
import ads.bridge.EngineCallback;
import ads.bridge.HeaderWriter;
import ads.bridge.JsonWritable;
import ads.bridge.LegacyFlags;
import ads.bridge.ListenerEntry;
import ads.bridge.ListenerSet;
import ads.bridge.LoadListener;
import ads.bridge.MediationListener;
import ads.bridge.PendingCall;
import ads.bridge.PendingCalls;
import ads.bridge.PointFormat;
import ads.bridge.RequestSession;
import ads.bridge.ResourceLoader;
import ads.bridge.ResultFuture;
import ads.bridge.ScriptCallService;
import ads.bridge.ScriptChannel;
import ads.bridge.ScriptEngine;
import ads.bridge.SessionCache;
import ads.bridge.ViewExtras;
import ads.bridge.ViewListener;
import ads.bridge.ViewOwner;

import com.google.android.gms.common.internal.Preconditions;
import collection.CompactMap;
import collection.IndexedMap;
import collection.LongKeyMap;
import core.SessionHandler;
import crypto.EcPoints;
import logging.AdLog;
import output.JsonOutput;
import pool.ObjectPool;
import pool.PoolEntry;
import recycle.ListPool;
import reflect.MemberAccessor;
import script.ControlValue;
import script.ListValue;
import script.Value;
import serial.PropertyInfo;
import serial.SerializationContext;
import serial.ValueWriter;
import status.StatusMapper;
import tabs.TabsCallback;
import tabs.TabsService;
import tasks.TaskRunner;
import writers.MapWriter;

/**
 * The callback interfaces are all served by one class, so which callback is meaningful depends on
 * the constructor used: for example sendRequest needs the ScriptCallService constructor, and
 * onResponseReceived needs the SessionHandler one.
 */
public class BridgeHolder implements EngineCallback, InterstitialCallbacks, NativeCallbacks, BannerCallbacks,
        JsonWritable, m4_2, fc_2, AuthResultListener, AuthCallback {

    /**
     * Set lazily by getInstance and never cleared here, so every later caller gets the first
     * instance.
     */
    public static BridgeHolder instance;
    /**
     * The slot types change per constructor; check the constructor that built an instance before
     * reading or casting any slot.
     */
    public Object primary;
    public Object secondary;
    public Object tertiary;
    public Object quaternary;

    /**
     * Layout read back by onResponseReceived and onStatusCode: app id and token go into the
     * outgoing request, the listener receives failures, and the session handler continues the
     * flow.
     */
    public BridgeHolder(SessionHandler session, String appId, String token, StatusCallback listener) {
        quaternary = session;
        primary = appId;
        secondary = token;
        tertiary = listener;
    }

    public static void skipForAdMob(MediationNativeAdapter adapter, NativeAsset asset, NativeMapper mapper) {
        if (adapter instanceof AdMobAdapter) {
            return;
        }
        Object lock = new Object();
        new EmptyMapper();
        synchronized (lock) {
        }
    }

    /**
     * eglGetError reports the last EGL error on the calling thread, so this must run right after
     * the call being checked. An error value of 12289 produces a message ending in "0x3001".
     */
    public static void checkEglError(String message) {
        int error = EGL14.eglGetError();
        // 12288 is EGL_SUCCESS
        if (error != 12288) {
            throw new RuntimeException(new StringBuilder(message).append(": EGL error: 0x")
                    .append(Integer.toHexString(error)).toString());
        }
    }

    /**
     * Synchronized on the class, so concurrent first calls build just one instance. The context
     * and listener of later calls are ignored, because the first instance is returned unchanged.
     */
    public static synchronized BridgeHolder getInstance(Context context, TaskRunner listener) {
        if (instance == null) {
            instance = new BridgeHolder(context, listener);
        }
        return instance;
    }

    /**
     * Runs the evaluator with this scope, so names inside the function resolve here first and then
     * through the parents.
     */
    public Value applyFunction(Value function) {
        return ((Evaluator) secondary).evaluate(this, function);
    }

    /**
     * For an instance built with kind 9, primary and secondary are plain lock objects and tertiary
     * starts null, so the session is built once under this lock and reused. The application
     * context is preferred so the session does not hold an activity; the base context is used only
     * when getApplicationContext returns null.
     */
    public ClientSession getOrCreateSession(Context context, zzazn config) {
        synchronized (primary) {
            if ((ClientSession) tertiary == null) {
                Context applicationContext = context.getApplicationContext();
                Context baseContext = applicationContext != null ? applicationContext : context;
                ConfigFlag<String> key = ConfigFlags.clientFlag;
                String value = ClientRegistry.instance.flagReader.get(key);
                tertiary = new ClientSession(baseContext, config, value);
            }
            return (ClientSession) tertiary;
        }
    }

    /**
     * Evaluates elements in index order and returns the last result. A ControlValue stops the loop
     * at once and is returned, so later elements are skipped. An empty sequence returns
     * Value.NONE.
     */
    public Value evaluateSequence(ListValue sequence) {
        Value result = Value.NONE;
        Iterator<Integer> iterator = sequence.indices();
        while (iterator.hasNext()) {
            int intValue = iterator.next().intValue();
            result = ((Evaluator) secondary).evaluate(this, sequence.get(intValue));
            if (result instanceof ControlValue) {
                break;
            }
        }
        return result;
    }

    /**
     * Checks this scope's bindings in tertiary, then recurses through the parent in primary. Only
     * the root scope, whose parent is null, throws, e.g. "x is not defined".
     */
    public Value lookupVariable(String name) {
        if (((Map<String, Value>) tertiary).containsKey(name)) {
            return ((Map<String, Value>) tertiary).get(name);
        }
        BridgeHolder parent = (BridgeHolder) primary;
        if (parent == null) {
            throw new IllegalArgumentException(String.format("%s is not defined", name));
        }
        return parent.lookupVariable(name);
    }

    /**
     * A name present in the quaternary guard map is silently left unchanged. Otherwise a null
     * value removes the local binding instead of storing null. Parents are never touched.
     */
    public void defineLocal(String name, Value value) {
        if (((Map<String, Value>) quaternary).containsKey(name)) {
            return;
        }
        if (value == null) {
            ((Map<String, Value>) tertiary).remove(name);
        } else {
            ((Map<String, Value>) tertiary).put(name, value);
        }
    }

    /**
     * If the name is not local but an ancestor defines it, the write is delegated upward until it
     * reaches the defining scope. Example: the parent binds x and the child does not, so
     * child.assignVariable("x", v) updates the parent's map. A name defined nowhere is created
     * locally.
     */
    public void assignVariable(String name, Value value) {
        if (!((Map<String, Value>) tertiary).containsKey(name)) {
            BridgeHolder parent = (BridgeHolder) primary;
            if (parent != null && parent.isDefined(name)) {
                ((BridgeHolder) primary).assignVariable(name, value);
                return;
            }
        }
        // The guard checked here belongs to the scope that actually writes, because delegation
        // upward has already returned.
        if (((Map<String, Value>) quaternary).containsKey(name)) {
            return;
        }
        if (value == null) {
            ((Map<String, Value>) tertiary).remove(name);
        } else {
            ((Map<String, Value>) tertiary).put(name, value);
        }
    }

    /**
     * Same chain walk as lookupVariable, but returns false at the root instead of throwing.
     */
    public boolean isDefined(String name) {
        if (((Map<String, Value>) tertiary).containsKey(name)) {
            return true;
        }
        BridgeHolder parent = (BridgeHolder) primary;
        return parent != null && parent.isDefined(name);
    }

    /**
     * Needs the uri, verb, params and body constructor. Writes a named "params" object, so the
     * writer must already be inside an open JSON object.
     */
    @Override
    public void writeTo(JsonWriter writer) throws IOException {
        String uri = (String) primary;
        String verb = (String) secondary;
        Map params = (Map) tertiary;
        byte[] body = (byte[]) quaternary;
        Object unused = HeaderWriter.state;
        writer.name("params").beginObject();
        writer.name("firstline").beginObject();
        writer.name("uri").value(uri);
        writer.name("verb").value(verb);
        writer.endObject();
        // Headers are written after "firstline" and before "body", so they end up as fields of the
        // same "params" object.
        HeaderWriter.writeHeaders(writer, params);
        // A null body leaves the "body" key out entirely rather than writing an empty value.
        if (body != null) {
            writer.name("body").value(ByteEncoder.encode(body));
        }
        writer.endObject();
    }

    /**
     * A null id is ignored and the holder is returned unchanged, so chained calls keep working.
     * Otherwise the id is kept in primary and passed to b1_2.i with the options dictionary in
     * quaternary under "app_id".
     */
    public BridgeHolder setAppId(String appId) {
        if (appId == null) {
            return this;
        }
        primary = appId;
        b1_2.i((JsonDict) quaternary, "app_id", appId);
        return this;
    }

    /**
     * The raw array stays in secondary, while tertiary is replaced by the list from b1_2.c() with
     * the zones appended in array order. A null array leaves both unchanged; an empty array gives
     * an empty list.
     */
    public BridgeHolder setZones(String... zones) {
        if (zones == null) {
            return this;
        }
        this.secondary = zones;
        tertiary = b1_2.c();
        for (int i = 0; i < zones.length; i++) {
            ((JsonList) tertiary).add(zones[i]);
        }
        return this;
    }

    public void setBundleId(Context context) {
        ExecutorService executor = s0_2.a;
        String bundleId = "unknown";
        // If the package name lookup throws, "unknown" is recorded instead and the exception is
        // dropped.
        try {
            bundleId = context.getPackageName();
        } catch (Exception e) {
            // ignore
        }
        b1_2.i((JsonDict) quaternary, "bundle_id", bundleId);
    }

    /**
     * Used with the kind 3 layout, where secondary maps each graph node to its list of children. A
     * node already present keeps its children; a new one is added with a null list.
     */
    public void addIfAbsent(Object item) {
        if ((((CompactMap) secondary).indexOfKey(item) >= 0 ? 1 : 0) == 0) {
            ((CompactMap) secondary).put(item, null);
        }
    }

    /**
     * The bundle id is written first. The dictionary's own flags are then applied to y0_2 and the
     * launch server value. Finally the stored consent values are copied from shared preferences
     * into the dictionary.
     */
    public void applyPrivacyConfig(Context context) {
        setBundleId(context);
        JsonDict jsonDict = (JsonDict) quaternary;
        Objects.requireNonNull(jsonDict);
        Boolean forced;
        // getBoolean throws when the key is missing or not a boolean; that case becomes null, so
        // y0_2.v0 keeps its current value.
        try {
            synchronized (jsonDict.json) {
                forced = jsonDict.json.getBoolean("use_forced_controller");
            }
        } catch (JSONException e) {
            forced = null;
        }
        if (forced != null) {
            y0_2.v0 = forced;
        }
        boolean useStaging;
        JsonDict jsonDict1 = (JsonDict) quaternary;
        // optBoolean yields false for a missing key, so the launch server value changes only when
        // the flag is stored as true.
        synchronized (jsonDict1.json) {
            useStaging = jsonDict1.json.optBoolean("use_staging_launch_server");
        }
        if (useStaging) {
            com.adcolony.sdk.u_2.V = "https://adc3-launch-staging.adcolony.com/v4/launch";
        }
        String ccpaString = s0_2.n(context, "IABUSPrivacy_String");
        String gdprString = s0_2.n(context, "IABTCF_TCString");
        SharedPreferences preferences = s0_2.r(context);
        int gdprApplies = -1;
        boolean fallback = false;
        // The -1 default covers a missing key. A non-int value is logged and also leaves -1, so no
        // "gdpr_required" entry is written.
        try {
            gdprApplies = preferences.getInt("IABTCF_gdprApplies", -1);
        } catch (ClassCastException e) {
            com.adcolony.sdk.AdColonyLog.log(0, 1,
                    "Key IABTCF_gdprApplies in SharedPreferences does not have an int value.", true);
        }
        // Consent strings are written only when a value was found for their key; nothing is
        // written for a missing key.
        if (ccpaString != null) {
            b1_2.i((JsonDict) quaternary, "ccpa_consent_string", ccpaString);
        }
        if (gdprString != null) {
            b1_2.i((JsonDict) quaternary, "gdpr_consent_string", gdprString);
        }
        // Only the values 0 and 1 are accepted: a stored 1 writes true and a stored 0 writes
        // false. Any other value, including -1, writes nothing.
        if (gdprApplies == 0 || gdprApplies == 1) {
            b1_2.o((JsonDict) quaternary, "gdpr_required", gdprApplies == 1 ? true : fallback);
        }
    }

    @Override
    public void h(uc_2.a_2 request) {
        // Requires the constructor taking requestInfo, secondaryValue, tertiaryValue and
        // quaternaryValue. Each builder is taken from request, filled, then handed back through q
        // or r.
        hc_2.a_2 requestInfo = (hc_2.a_2) primary;
        String secondaryValue = (String) secondary;
        gd_2 tertiaryValue = (gd_2) tertiary;
        String quaternaryValue = (String) quaternary;

        hc_2.b_2 builder = request.t().v();
        // Each c-flag check runs p() before the next write to that object and clears the flag, so
        // later writes in a row skip it.
        if (builder.c) {
            builder.p();
            builder.c = false;
        }
        hc_2.x(builder.b, requestInfo);
        request.q(builder);

        sc_2.a_2 sub = request.b.G().v();
        if (sub.c) {
            sub.p();
            sub.c = false;
        }
        sc_2.y(sub.b, secondaryValue);
        if (sub.c) {
            sub.p();
            sub.c = false;
        }
        sc_2.x(sub.b, tertiaryValue);
        request.r(sub);
        if (request.c) {
            request.p();
            request.c = false;
        }
        uc_2.E(request.b, quaternaryValue);
    }

    /**
     * The copy shares the same primary reference and leaves the other three slots null.
     */
    public BridgeHolder copyHolder() {
        return new BridgeHolder(primary);
    }

    /**
     * Depth-first topological sort over the child lists in secondary: a node is appended only
     * after all its children, and sorted doubles as the done set. Example: a has child b and b has
     * no entry, so the result is [b, a]. If a has child b and b has child a, a is met again while
     * still in visiting and the cycle exception is thrown.
     */
    public void visitDependencies(Object node, ArrayList sorted, HashSet visiting) {
        if (sorted.contains(node)) {
            return;
        }
        if (visiting.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        visiting.add(node);
        ArrayList children = (ArrayList) ((CompactMap) secondary).getOrDefault(node, null);
        if (children != null) {
            int size = children.size();
            for (int i = 0; i < size; i++) {
                visitDependencies(children.get(i), sorted, visiting);
            }
        }
        // The node is removed from visiting before being appended, so reaching it again through
        // another path returns early instead of being reported as a cycle.
        visiting.remove(node);
        sorted.add(node);
    }

    public void initEgl(EGLContext context) {
        EGLDisplay display = EGL14.eglGetDisplay(0);
        // The display is stored before the check. If initialization fails, primary is reset to
        // null before throwing.
        primary = display;
        if ((EGLDisplay) display == EGL14.EGL_NO_DISPLAY) {
            throw new RuntimeException("unable to get EGL14 display");
        }
        int[] version = new int[2];
        // The major and minor versions are written into indexes 0 and 1 of the same array.
        if (!EGL14.eglInitialize((EGLDisplay) display, version, 0, version, 1)) {
            primary = null;
            throw new RuntimeException("unable to initialize EGL14");
        }
        // RGB 8/8/8, ES2 renderable, recordable, terminated by EGL_NONE
        int[] attribs = {12324, 8, 12323, 8, 12322, 8, 12352, 4, 12610, 1, 12344};
        // At most one matching config is requested, and both the context and the surface are built
        // from it.
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        if (!EGL14.eglChooseConfig((EGLDisplay) primary, attribs, 0, configs, 0, 1, numConfigs, 0)) {
            throw new RuntimeException("unable to find RGB888+recordable ES2 EGL config");
        }
        // client version 2, terminated by EGL_NONE
        int[] contextAttribs = {12440, 2, 12344};
        // A non-null context passed in is shared with the new one; otherwise EGL_NO_CONTEXT
        // creates an unshared context.
        secondary = EGL14.eglCreateContext((EGLDisplay) primary, configs[0], context == null ? EGL14.EGL_NO_CONTEXT : context, contextAttribs, 0);
        checkEglError("eglCreateContext");
        if ((EGLContext) secondary == null) {
            throw new RuntimeException("null context");
        }
        int[] surfaceAttribs = {12344};
        // Renders into the Surface held in quaternary, so that slot must be set before initEgl
        // runs, as the Surface constructor does.
        tertiary = EGL14.eglCreateWindowSurface((EGLDisplay) primary, configs[0], (Surface) quaternary, surfaceAttribs, 0);
        checkEglError("eglCreateWindowSurface");
        if ((EGLSurface) tertiary == null) {
            throw new RuntimeException("surface was null");
        }
    }

    /**
     * Needs the ScriptCallService constructor. A fresh id is registered with the pending call
     * before the message is sent, so a reply that comes back at once can still find it.
     */
    @Override
    public void sendRequest(Object message) {
        ScriptChannel callback = (ScriptEngine) message;
        ScriptCallService service = (ScriptCallService) quaternary;
        RequestSession session = (RequestSession) primary;
        Object payload = this.secondary;
        ResultFuture errorHandler = (ResultFuture) this.tertiary;
        Objects.requireNonNull(service);
        try {
            AdUtil configHolder = AdServices.instance.adUtil;
            String requestId = AdUtil.newId();
            PendingCalls.registry.register(requestId, new PendingCall(service, session, errorHandler));
            JSONObject object = new JSONObject();
            object.put("id", requestId);
            // The message has the shape {"id": requestId, "args": serialized payload} and is sent
            // under the service's function name.
            object.put("args", ((ArgsSerializer) service.serializer).serialize(payload));
            callback.sendMessage((String) service.functionName, object);
        } catch (Exception e) {
            // Any failure, including in serialization or sending, goes to the future. The session
            // is released in finally, so it is freed even if setException throws.
            try {
                errorHandler.setException(e);
            } finally {
                session.release();
            }
        }
    }

    @Override
    public void m(Throwable e) {
        int length = String.valueOf((Uri) tertiary).length() + 33;
        new StringBuilder(length);
    }

    /**
     * Needs the PropertyInfo, MemberAccessor, ValueWriter constructor. A null getter result writes
     * nothing, and a result that is not a Map is reported through the provider together with the
     * getter's name and the actual class.
     */
    public void serializeAnyGetter(Object bean, JsonOutput gen, SerializationContext provider) {
        MemberAccessor accessor = (MemberAccessor) secondary;
        Object value = accessor.getValue(bean);
        if (value == null) {
            return;
        }
        if (!(value instanceof Map)) {
            PropertyInfo type = (PropertyInfo) primary;
            accessor = (MemberAccessor) secondary;
            provider.reportBadDefinition(type.getType(),
                    String.format("Value returned by 'any-getter' %s() not java.util.Map but %s", accessor.getName(),
                    value.getClass().getName()));
            throw null;
        }
        Object filter = quaternary;
        // quaternary is set only when the serializer is a MapWriter, so that case writes the map's
        // fields directly and any other serializer writes the value through tertiary.
        if ((MapWriter) filter != null) {
            ((MapWriter) filter).writeFields((Map) value, gen, provider);
        } else {
            ((ValueWriter) tertiary).write(value, gen, provider);
        }
    }

    /**
     * Takes a list from the pool in primary and makes a new one when acquire returns null. Lists
     * go back through refillList.
     */
    public ArrayList getPendingList() {
        ArrayList list = (ArrayList) ((ListPool) primary).acquire();
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Passes the map on with the list and name from the ResourceLoader constructor; the uri in
     * tertiary is not used here.
     */
    @Override
    public void onSuccess(Object result) {
        Map map = (Map) result;
        ResourceLoader listener = (ResourceLoader) quaternary;
        List list = (List) primary;
        String name = (String) secondary;
        int unused = ResourceLoader.flags;
        listener.handleResult(map, list, name);
    }

    /**
     * Builds a fresh object each call from the "mediation_network" keys of the options dictionary
     * in quaternary; getPluginInfo does the same with the "plugin" keys.
     */
    public JSONObject getMediationInfo() {
        JsonDict jsonDict = new JsonDict();
        b1_2.i(jsonDict, "name", ((JsonDict) quaternary).optString("mediation_network"));
        b1_2.i(jsonDict, "version", ((JsonDict) quaternary).optString("mediation_network_version"));
        return jsonDict.json;
    }

    public JSONObject getPluginInfo() {
        JsonDict jsonDict = new JsonDict();
        b1_2.i(jsonDict, "name", ((JsonDict) quaternary).optString("plugin"));
        b1_2.i(jsonDict, "version", ((JsonDict) quaternary).optString("plugin_version"));
        return jsonDict.json;
    }

    /**
     * Returns true when the value was seen before and false when it is new. The first two distinct
     * values sit in secondary and tertiary; only a third distinct value creates the set, seeded
     * with those two. Example: "a" gives false, "a" gives true, "b" gives false, "c" creates {a,
     * b} and gives false. The value must be non-null, since equals is called on it.
     */
    public boolean addUniqueValue(String value) {
        Object firstSlot;
        Object firstValue = firstSlot = secondary;
        if ((String) firstSlot == null) {
            secondary = value;
            return false;
        }
        if (value.equals((String) firstValue)) {
            return true;
        }
        Object secondSlot;
        Object secondValue = secondSlot = tertiary;
        if ((String) secondSlot == null) {
            tertiary = value;
            return false;
        }
        if (value.equals((String) secondValue)) {
            return true;
        }
        if ((HashSet) quaternary == null) {
            ((HashSet<String>) (quaternary = new HashSet<String>(16))).add((String) secondary);
            ((HashSet<String>) quaternary).add((String) tertiary);
        }
        return !((HashSet<String>) quaternary).add(value);
    }

    /**
     * Must run on the main thread or checkMainThread throws. The code goes to the listener's
     * onLoadFailed, and a RemoteException is logged rather than rethrown.
     */
    public void notifyInterstitialStatus(MediationInterstitialAdapter adapter, int code) {
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        try {
            if (false) {
                throw (RemoteException) null;
            }
            ((MediationListener) primary).onLoadFailed(code);
        } catch (RemoteException e) {
            AdLog.warn("#007 Could not call remote method.", e);
        }
    }

    /**
     * The mapper is stored and tertiary cleared before onLoaded fires, so the listener sees the
     * new state when it reads back.
     */
    public void notifyNativeLoaded(MediationNativeAdapter adapter, NativeMapper request) {
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        this.secondary = request;
        tertiary = null;
        skipForAdMob(adapter, null, request);
        try {
            if (false) {
                throw (RemoteException) null;
            }
            ((MediationListener) primary).onLoaded();
        } catch (RemoteException e) {
            AdLog.warn("#007 Could not call remote method.", e);
        }
    }

    /**
     * The list is cleared before release, so a later getPendingList never hands out old items.
     */
    public void refillList(ArrayList list) {
        list.clear();
        ((ListPool) primary).release(list);
    }

    /**
     * Keeps primary, so the holder stays tied to its first value while the other three slots are
     * dropped.
     */
    public void clearFields() {
        secondary = null;
        tertiary = null;
        quaternary = null;
    }

    /**
     * Child scope with new empty maps, this as parent and the same evaluator, so unmatched lookups
     * fall back to this scope.
     */
    public BridgeHolder copyWithParent() {
        return new BridgeHolder(this, (Evaluator) secondary);
    }

    /**
     * Counterpart of getOrCreateSession for the kind 9 layout: guarded by the secondary lock and
     * stored in quaternary, with the flag value taken from LegacyFlags instead of the registry.
     */
    public ClientSession getOrCreateSecondarySession(Context context, zzazn config) {
        synchronized (secondary) {
            if ((ClientSession) quaternary == null) {
                Context applicationContext;
                quaternary = new ClientSession((applicationContext = context.getApplicationContext()) != null ? applicationContext
                        : context, config, (String) LegacyFlags.sessionFlag.value());
            }
            return (ClientSession) quaternary;
        }
    }

    public ListenerSet createBundle(Set<ListenerEntry<AdEventListener>> items) {
        return new ListenerSet(items);
    }

    /**
     * Turns the error message into a Status and reports it to the listener from the SessionHandler
     * constructor.
     */
    @Override
    public void onStatusCode(String message) {
        Status status = StatusMapper.fromError(message);
        ((StatusCallback) tertiary).onFailure(status);
    }

    /**
     * The response id must be non-empty, or checkNotEmpty throws before any request is built. The
     * request carries that id plus the app id and token, and this holder is passed on as the
     * callback for the next step.
     */
    @Override
    public void onResponseReceived(Object result) {
        zzwq response = (zzwq) result;
        AuthRequest builder = new AuthRequest();
        String id = response.b;
        Preconditions.checkNotEmpty(id);
        builder.id = id;
        builder.setAppId((String) primary);
        builder.setToken((String) secondary);
        SessionHandler.continueRequest((SessionHandler) quaternary, (StatusCallback) tertiary, response, builder, this);
    }




    // =====================================================================
    // CONSTRUCTORS
    // =====================================================================

    public BridgeHolder(hc_2.a_2 requestInfo, String secondaryValue, gd_2 tertiaryValue, String quaternaryValue) {
        // Read back by h, which writes these four values onto the request it is given.
        primary = requestInfo;
        this.secondary = secondaryValue;
        this.tertiary = tertiaryValue;
        quaternary = quaternaryValue;
    }

    public BridgeHolder(String uri, String verb, Map params, byte[] body) {
        // Read back by writeTo, where uri and verb form "firstline" and params become the headers.
        primary = uri;
        this.secondary = verb;
        this.tertiary = params;
        quaternary = body;
    }

    public BridgeHolder(ECPublicKey key, byte[] publicBytes, String label, int flags, PointFormat format)
            throws GeneralSecurityException {
        // The public point is checked against the key's curve before any field is set; a point off
        // the curve throws GeneralSecurityException and no holder is returned.
        EcPoints.checkOnCurve(key.getW(), key.getParams().getCurve());
        primary = new SessionHandler(key);
        this.tertiary = publicBytes;
        this.secondary = label;
        quaternary = format;
    }

    public BridgeHolder(Context context, zzazn config, LoadListener listener, Executor executor) {
        primary = context;
        this.secondary = config;
        this.tertiary = listener;
        quaternary = executor;
    }

    public BridgeHolder(Context context, ClockProvider provider) {
        // tertiary gets a fresh private object and quaternary a new cache. A null provider falls
        // back to DefaultClockProvider, and only the application context is kept.
        tertiary = new Object();
        quaternary = new SessionCache(null);
        primary = provider == null ? new DefaultClockProvider() : provider;
        secondary = context.getApplicationContext();
    }

    public BridgeHolder(View view, ViewListener listener, ViewOwner owner, ViewExtras extra) {
        this.secondary = view;
        quaternary = listener;
        primary = owner;
        this.tertiary = extra;
    }

    public BridgeHolder(BridgeHolder parent, Evaluator function) {
        // tertiary holds this scope's bindings and quaternary the guard names that defineLocal and
        // assignVariable refuse to change; a null parent marks the root scope.
        tertiary = new HashMap<>();
        quaternary = new HashMap<>();
        primary = parent;
        this.secondary = function;
    }

    public BridgeHolder(ScriptCallService service, RequestSession session, Object payload, ResultFuture errorHandler) {
        // Read by sendRequest, which builds the message from service and payload and, on failure,
        // completes the future and releases the session.
        quaternary = service;
        primary = session;
        secondary = payload;
        tertiary = errorHandler;
    }

    public BridgeHolder(MediationListener adapter) {
        primary = adapter;
    }

    public BridgeHolder(ResourceLoader listener, List list, String name, Uri uri) {
        quaternary = listener;
        primary = list;
        secondary = name;
        tertiary = uri;
    }

    public BridgeHolder(AdComponent first, AdState second, AdEvents third, AdRequestInfo fourth) {
        quaternary = first;
        primary = second;
        secondary = third;
        tertiary = fourth;
    }

    /**
     * The layout is picked by kind: 3 gives the dependency graph (pool, child map, list, set); 4
     * gives four maps; 5 gives the options dictionary; 9 gives two lock objects for the lazy
     * sessions; any other value gives three pools of 256 plus an array of 32 entries.
     */
    public BridgeHolder(int kind) {
        int one = 1;
        if (kind != 3) {
            if (kind != 4) {
                if (kind != 5) {
                    if (kind != 9) {
                        primary = new ObjectPool<>(256, 0);
                        secondary = new ObjectPool<>(256, 0);
                        tertiary = new ObjectPool<>(256, 0);
                        quaternary = new PoolEntry[32];
                        return;
                    }
                    primary = new Object();
                    secondary = new Object();
                    return;
                }
                primary = "";
                tertiary = new JsonList(3);
                JsonDict jsonDict = new JsonDict();
                quaternary = jsonDict;
                b1_2.i(jsonDict, "origin_store", "google");
                // When j_2.f() holds and the returned object's q is set, its app id and zones are
                // copied in through setAppId and setZones, which both ignore null.
                if (com.adcolony.sdk.j_2.f()) {
                    com.adcolony.sdk.u_2 sdk = com.adcolony.sdk.j_2.d();
                    if ((sdk.q == null ? 0 : one) != 0) {
                        setAppId((String) sdk.s().a);
                        setZones((String[]) sdk.s().b);
                    }
                }
                return;
            }
            primary = new IndexedMap<>();
            secondary = new SparseArray<>();
            tertiary = new LongKeyMap<>();
            quaternary = new IndexedMap<>();
            return;
        }
        primary = new ObjectPool<>(10, 1);
        secondary = new CompactMap<>();
        tertiary = new ArrayList<>();
        quaternary = new HashSet<>();
    }

    public BridgeHolder(Surface surface, EGLContext context) {
        primary = EGL14.EGL_NO_DISPLAY;
        secondary = EGL14.EGL_NO_CONTEXT;
        tertiary = EGL14.EGL_NO_SURFACE;
        // The null check comes before storing, and quaternary must hold the surface before
        // initEgl, which reads it; the EGL_NO values stand in until initEgl replaces them.
        Objects.requireNonNull(surface);
        quaternary = surface;
        initEgl(context);
    }

    public BridgeHolder(PropertyInfo type, MemberAccessor accessor, ValueWriter serializer) {
        this.secondary = accessor;
        primary = type;
        this.tertiary = serializer;
        // Storing the serializer a second time as a MapWriter lets serializeAnyGetter choose the
        // field-writing path by a null check.
        if (serializer instanceof MapWriter) {
            quaternary = (MapWriter) serializer;
        }
    }

    public BridgeHolder(Object value) {
        primary = value;
    }

    public BridgeHolder(Context context, TaskRunner listener) {
        Context applicationContext = context.getApplicationContext();
        // All four trackers share the application context and the same listener; getInstance
        // builds the shared instance through this constructor.
        primary = new ChargeTracker(applicationContext, listener);
        secondary = new BatteryLevelTracker(applicationContext, listener);
        tertiary = new NetworkTracker(applicationContext, listener);
        quaternary = new StorageTracker(applicationContext, listener);
    }

    public BridgeHolder(TabsService first, TabsCallback second, ComponentName name) {
        primary = new Object();
        this.secondary = first;
        this.tertiary = second;
        quaternary = name;
    }

}
