package app.network;

/*
import a2.j_2;
import a2.m_2;
*/

import android.animation.Animator;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.os.Process;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

/*
import androidx.fragment.app.c0_2;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.q0_2;
import androidx.fragment.app.q_2;
import androidx.leanback.widget.l0_2;
import androidx.leanback.widget.y0_2;
*/

import app.ui.ExitCallback;
import app.ui.ExitListener;

/*
import b7.i_2;

import c1.m0_2;
import c1.m1_2;
import c1.n0_2;

import com.google.gson.internal.k_2;
*/
import com.lanverex.player.MainActivity;
import com.lanverex.player.activities.CatchUpPlayerActivity;

import com.google.android.exoplayer2.source.SequenceableLoader;

/*
import g7.z_2;
*/

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

/*
import o.h_2;

import s5.o_2;
*/

public final class GenericHolder implements com.google.gson.internal.ObjectConstructor, SequenceableLoader, ExitCallback {

    public static Context appContext;
    public static GenericHolder instance;
    public static GenericHolder sharedInstance;

    public Object obj;

    public final int kind;

    public GenericHolder(int kind, Object obj) {
        this.kind=kind;
        this.obj=obj;
    }

    public static HashMap parseAttributes(String str) {
        HashMap hashMap = new HashMap();
        if (str != null && !str.equals("")) {
            StringBuffer stringBuffer = new StringBuffer();
            char charAt = str.charAt(0);
            // Duración inicial opcional (número, posiblemente negativo)
            if (charAt == '-' || Character.isDigit(charAt)) {
                stringBuffer.append(charAt);
                int i = 0;
                while (true) {
                    i++;
                    if (i >= str.length()) {
                        break;
                    }
                    charAt = str.charAt(i);
                    if (!Character.isDigit(charAt)) {
                        break;
                    }
                    stringBuffer.append(charAt);
                }
                hashMap.put("duration", stringBuffer.toString());
                String replaceFirst = str.replaceFirst(stringBuffer.toString(), "");
                str = replaceFirst == null ? null : replaceFirst.trim();
                stringBuffer.delete(0, stringBuffer.length());
            }
            // Pares clave=valor; el texto tras la coma es el nombre del canal
            String key = "";
            int pos = 0;
            int state = 1;
            boolean quoted = false;
            while (pos < str.length()) {
                int next = pos + 1;
                charAt = str.charAt(pos);
                int step = state - 1;
                String text;
                if (step != 0) {
                    if (step != 1) {
                        if (step != 2) {
                            if (step == 3) {
                                if (!quoted) {
                                    if (Character.isWhitespace(charAt)) {
                                        if (stringBuffer.length() > 0) {
                                            hashMap.put(key, stringBuffer.toString());
                                            stringBuffer.delete(0, stringBuffer.length());
                                        }
                                        state = 1;
                                        quoted = false;
                                        key = "";
                                        pos = next;
                                    } else {
                                        stringBuffer.append(charAt);
                                        pos = next;
                                    }
                                } else {
                                    while (charAt != '"' && next < str.length()) {
                                        stringBuffer.append(charAt);
                                        charAt = str.charAt(next);
                                        next++;
                                    }
                                    if (stringBuffer.length() > 0) {
                                        hashMap.put(key, stringBuffer.toString());
                                        stringBuffer.delete(0, stringBuffer.length());
                                    }
                                    quoted = false;
                                    key = "";
                                    pos = next;
                                    state = 1;
                                }
                            } else {
                                pos = next;
                            }
                        } else if (!Character.isWhitespace(charAt)) {
                            if (charAt == '"') {
                                quoted = true;
                            } else {
                                stringBuffer.append(charAt);
                            }
                            state = 4;
                            pos = next;
                        } else {
                            pos = next;
                        }
                    } else if (charAt == '=') {
                        text = new StringBuilder(key).append(stringBuffer.toString()).toString();
                        key = text == null ? null : text.trim();
                        stringBuffer.delete(0, stringBuffer.length());
                        state = 3;
                        pos = next;
                    } else {
                        stringBuffer.append(charAt);
                        pos = next;
                    }
                } else if (Character.isWhitespace(charAt)) {
                    pos = next;
                } else if (charAt == ',') {
                    text = str.substring(next);
                    hashMap.put("channel_name", text);
                    pos = str.length();
                } else {
                    stringBuffer.append(charAt);
                    state = 2;
                    pos = next;
                }
            }
            if (!key.equals("") && stringBuffer.length() > 0) {
                hashMap.put(key, stringBuffer.toString());
                stringBuffer.delete(0, stringBuffer.length());
            }
        }
        return hashMap;
    }

/*
    public static y0_2 parseChannelInfo(String str) {
        HashMap parseAttributes = parseAttributes(str);
        y0_2 info = new y0_2(5, false);
        info.f = getAttribute("name", parseAttributes);
        info.g = getAttribute("type", parseAttributes);
        info.h = getAttribute("dlna_extras", parseAttributes);
        info.i = getAttribute("plugin", parseAttributes);
        return info;
    }

    public static ga.a_2 parseChannel(String str) {
        HashMap parseAttributes = parseAttributes(str);
        ga.a_2 c = new ga.a_2();
        c.a = getAttribute("id", parseAttributes);
        if (getAttribute("channel_name", parseAttributes) != null) {
            c.b = getAttribute("channel_name", parseAttributes);
        } else if (getAttribute("tvg-name", parseAttributes) != null) {
            c.b = getAttribute("tvg-name", parseAttributes);
        }
        String attribute = getAttribute("duration", parseAttributes);
        int i = -1;
        try {
            i = Integer.parseInt(attribute);
        } catch (Exception e) {
        }
        c.c = i;
        c.e = getAttribute("logo", parseAttributes);
        c.f = getAttribute("group-title", parseAttributes);
        c.g = getAttribute("type", parseAttributes);
        c.h = getAttribute("dlna_extras", parseAttributes);
        c.i = getAttribute("plugin", parseAttributes);
        return c;
    }
*/

    public static String getAttribute(String key, HashMap<String, String> map) {
        String value = map.get(key);
        if (value == null) {
            value = map.get("tvg-".concat(key));
            if (value == null) {
                value = map.get(key.concat("-tvg"));
            }
        }
        return value;
    }

/*
    public void recordException(Exception exception) {
        i_2 future = (i_2) obj;
        o.c_2 failure = new o.c_2(exception);
        char c = h_2.j.f(future, null, failure) ? (char) 1 : (char) 0;
        if (c != '\u0000') {
            h_2.c(future);
        }
    }
*/

    @Override
    public void onConfirm() {
        switch (this.kind) {
            case 23:
                MainActivity mainActivity = (MainActivity) obj;
                Intent intent = new Intent(mainActivity.getApplicationContext(), MainActivity.class);
                intent.addFlags(268468224);
                mainActivity.startActivity(intent);
                System.exit(0);
                return;
            default:
                ((CatchUpPlayerActivity) obj).finish();
        }
    }

    @Override
    public final boolean isLoading() {
        SequenceableLoader[] loaders = (SequenceableLoader[]) obj;
        int i = 0;
        while (i < loaders.length) {
            if (loaders[i].isLoading()) {
                return true;
            }
            i++;
        }
        return false;
    }

    @Override
    public final void onDecline() {
        Object obj = this.obj;
        switch (this.kind) {
            case 23:
                MainActivity mainActivity = (MainActivity) obj;
                ActivityManager activityManager = (ActivityManager) mainActivity.getSystemService(Context.ACTIVITY_SERVICE);
                if (activityManager != null) {
                    List appTasks = activityManager.getAppTasks();
                    if (appTasks != null && appTasks.size() > 0) {
                        ((ActivityManager.AppTask) appTasks.get(0)).setExcludeFromRecents(true);
                    }
                }
                mainActivity.finishAndRemoveTask();
                System.exit(0);
                Process.killProcess(Process.myPid());
                return;
            default:
                CatchUpPlayerActivity catchUpPlayerActivity = (CatchUpPlayerActivity) obj;
                int currentIndex = catchUpPlayerActivity.currentIndex;
                if (currentIndex < catchUpPlayerActivity.items.size() - 1) {
                    int next = currentIndex + 1;
                    catchUpPlayerActivity.currentIndex = next;
                    catchUpPlayerActivity.playItem(next);
                }
        }
    }

/*
    @Override
    public final void d(Object result) {
        int i;
        Map map = (Map) result;
        FragmentManager fragmentManager = (FragmentManager) obj;
        String[] permissions = (String[]) map.keySet().toArray(new String[0]);
        ArrayList values = new ArrayList(map.values());
        int[] grantResults = new int[values.size()];
        for (i = 0; i < values.size(); i += 1) {
            grantResults[i] = ((Boolean) values.get(i)).booleanValue() ? 0 : -1;
        }
        c0_2 launched = (c0_2) fragmentManager.w.pollFirst();
        if (launched == null) {
            Log.w("FragmentManager", "No permissions were requested for " + this);
            return;
        }
        String who = launched.e;
        if (fragmentManager.c.s(who) == null) {
            Log.w("FragmentManager", "Permission request result delivered for unknown Fragment " + who);
        }
    }

    @Override
    public int e() {
        m0_2 gridLayoutManager = (m0_2) obj;
        return gridLayoutManager.n - gridLayoutManager.L();
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 1:
                return super.toString() + "{fragment=" + ((j_2) this.obj) + "}";
            default:
                return super.toString();
        }
    }
*/

    @Override
    public long getNextLoadPositionUs() {
        SequenceableLoader[] loaders = (SequenceableLoader[]) obj;
        long minPositionUs = Long.MAX_VALUE;
        for (SequenceableLoader loader : loaders) {
            long positionUs = loader.getNextLoadPositionUs();
            if (positionUs != Long.MIN_VALUE) {
                minPositionUs = Math.min(minPositionUs, positionUs);
            }
        }
        return minPositionUs == Long.MAX_VALUE ? Long.MIN_VALUE : minPositionUs;
    }

/*
    @Override
    public int r(View view) {
        return ((m0_2) obj).F(view) + ((n0_2) view.getLayoutParams()).rightMargin;
    }

    @Override
    public int h(View view) {
        return ((m0_2) obj).C(view) - ((n0_2) view.getLayoutParams()).leftMargin;
    }

    @Override
    public int p() {
        return ((m0_2) obj).K();
    }

    @Override
    public View i(int index) {
        return ((m0_2) obj).w(index);
    }
*/

    @Override
    public Object construct() {
        Type type = (Type) obj;
        if (!(type instanceof ParameterizedType)) {
            throw new com.google.gson.JsonIOException("Invalid EnumSet type: " + type.toString());
        }
        Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
        if (elementType instanceof Class) {
            return EnumSet.noneOf((Class) elementType);
        }
        throw new com.google.gson.JsonIOException("Invalid EnumSet type: " + type.toString());
    }

    @Override
    public long getBufferedPositionUs() {
        SequenceableLoader[] loaders = (SequenceableLoader[]) obj;
        long minPositionUs = Long.MAX_VALUE;
        for (SequenceableLoader loader : loaders) {
            long positionUs = loader.getBufferedPositionUs();
            if (positionUs != Long.MIN_VALUE) {
                minPositionUs = Math.min(minPositionUs, positionUs);
            }
        }
        return minPositionUs == Long.MAX_VALUE ? Long.MIN_VALUE : minPositionUs;
    }

    @Override
    public final void reevaluateBuffer(long positionUs) {
        SequenceableLoader[] loaders = (SequenceableLoader[]) obj;
        for (SequenceableLoader loader : loaders) {
            loader.reevaluateBuffer(positionUs);
        }
    }

    @Override
    public final boolean continueLoading(long positionUs) {
        boolean madeProgress = false;
        while (true) {
            long nextLoadPositionUs = getNextLoadPositionUs();
            if (nextLoadPositionUs == Long.MIN_VALUE) {
                return madeProgress;
            }
            SequenceableLoader[] loaders = (SequenceableLoader[]) obj;
            boolean progressThisRound = false;
            int length = loaders.length;
            int i = 0;
            while (i < length) {
                SequenceableLoader loader = loaders[i];
                long loaderNextPositionUs = loader.getNextLoadPositionUs();
                boolean dueNow = loaderNextPositionUs != Long.MIN_VALUE && loaderNextPositionUs <= positionUs;
                if (dueNow || (loaderNextPositionUs == nextLoadPositionUs)) {
                    progressThisRound |= loader.continueLoading(positionUs);
                }
                i += 1;
            }
            madeProgress |= progressThisRound;
            if (!progressThisRound) {
                return madeProgress;
            }
        }
    }

/*
    @Override
    public void onCancel() {
        switch (this.kind) {
            case 4:
                ((Animator) obj).end();
                return;
            default:
                ((q0_2) obj).a();
        }
    }

    public void refreshFragment() {
        ((q_2) obj).o.J();
    }

    @Override
    public void m(o_2 task) {
        Exception e = task.g();
        if (e == null) {
            if (task.d) {
                ((cb.h_2) this.obj).j(null);
            } else {
                ((cb.h_2) this.obj).resumeWith(task.h());
            }
        } else {
            ((cb.h_2) this.obj).resumeWith(l5.f_2.f(e));
        }
    }

    public void handleUncaughtException(i7.c0_2 exceptionThreads, Thread thread, Throwable th) {
        g7.o_2 controller = (g7.o_2) this.obj;
        synchronized (controller) {
            String str = "Handling uncaught exception \"" + th + "\" from thread " + thread.getName();
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", str, null);
            }
            long currentTimeMillis = System.currentTimeMillis();
            o_2 task = controller.e.E(new g7.l_2(controller, currentTimeMillis, th, thread, exceptionThreads));
            try {
                z_2.a(task);
            } catch (TimeoutException e) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null);
            } catch (Exception e) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e);
            }
        }
    }

    public GenericHolder(a3.h_2 attributes) {
        kind = 2;
        AudioAttributes.Builder builder = new AudioAttributes.Builder().setContentType(attributes.e).setFlags(attributes.f).setUsage(attributes.g);
        int sdkInt = y4.z_2.a;
        if (sdkInt >= 29) {
            a3.e_2.a(builder, attributes.h);
        }
        if (sdkInt >= 32) {
            a3.g_2.a(builder, attributes.i);
        }
        obj = builder.build();
    }
*/

    public GenericHolder(int kind, boolean flag) {
        this.kind = kind;
    }

/*
    public GenericHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 19:
                obj = new h2.b_2(10);
                return;
            case 26:
                obj = new SparseArray();
                return;
            default:
                obj = new HashMap();
        }
    }
*/
}
