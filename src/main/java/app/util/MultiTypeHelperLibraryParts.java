// Library-only parts of app.util.MultiTypeHelper, moved here unchanged out of the compiled class:
// AlertDialog.Builder's create (the app now uses androidx.appcompat.app.AlertDialog.Builder), the
// ads content hashing, media codec lists and matroska varints, Glide's bitmap encoder and other
// ads helpers. No app code builds a MultiTypeHelper for these roles; the real libraries carry their
// own code. Out of the build (pom.xml excludes, OUT_OF_BUILD.md).
package app.util;


import engine.Resource;

import load.Options;

import bytes.BytesResource;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.util.Base64OutputStream;
import android.util.JsonWriter;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;
import androidx.appcompat.app.AlertController;
import com.google.android.gms.internal.ads.J4_2;
import com.google.android.gms.internal.ads.K4_2;
import com.google.android.gms.internal.ads.N2_2;
import com.google.android.gms.internal.ads.Sp;
import com.google.android.gms.internal.ads.V2_2;
import com.google.android.gms.internal.ads.W9;
import com.google.android.gms.internal.ads.Z2_2;
import com.google.android.gms.internal.ads.kp;
import com.google.android.gms.internal.ads.ku;
import com.google.android.gms.internal.ads.oE;
import com.google.android.gms.internal.ads.qr;
import com.google.android.gms.internal.ads.t_2;
import com.google.android.gms.internal.ads.vD;
import com.google.android.gms.internal.ads.v_2;
import com.google.android.gms.internal.ads.xc;
import com.google.android.gms.internal.ads.yc;
import checks.Preconditions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.PriorityQueue;
import tasks.Result;
import tasks.StringSink;

import rx.RxSourceWrapper;
import rx.RxChainBuilder;
import scheduling.SchedulerProvider;
import threads.IoSchedulerHolder;
import dialog.AppDialog;
import dialog.DialogParams;
import dialog.DialogController;
import dialog.MultiChoiceListener;
import dialog.ChoiceAdapter;
import dialog.ButtonClickListener;
import dialog.ListItemClickListener;
import input.KeyListener;
import handles.SourceHandle;
import events.ProgressEvent;
import observers.EventListener;
import transcode.CodecProvider;
import core.AppGlobals;

/**
 * One instance serves one role, set by which constructor filled mode and payload; each method
 * casts payload to the type its role needs, so calling a method the constructor did not prepare
 * for throws ClassCastException.
 */
public class MultiTypeHelper implements EventListener,
        CodecProvider,
        xc,
        ku,
        StringSink,
        vD {
    /**
     * Reports the throwable through AppGlobals.services.logger under a fixed tag and does nothing
     * else.
     */
    @Override
    public void F(Throwable th) {
        AppGlobals.services
                .logger
                .log("BufferingUrlPinger.attributionReportingManager", th);
    }

    @Override
    public boolean a() {
        return true;
    }



    /**
     * The map becomes the payload that g writes out, with mode written as the code.
     */
    public MultiTypeHelper(int mode, Map segHeaderExtendedFields) {
        this.mode = mode;
        this.payload = segHeaderExtendedFields;
    }

    /**
     * Rejects a null handle before storing it, so payload is never null for this role.
     */
    public MultiTypeHelper(SourceHandle handle, int value) {
        Preconditions.checkNotNull(handle);
        this.payload = handle;
        this.mode = value;
    }

    /**
     * The theme id is resolved once from 0 and then resolved again from that id for the themed
     * context; buildDialog later passes the same mode to AppDialog.
     */
    public MultiTypeHelper(Context cx) {
        this.mode = AppDialog.resolveTheme(cx, 0);
        this.payload = new DialogParams(new ContextThemeWrapper(cx, AppDialog.resolveTheme(cx, mode)));
    }

    /**
     * Picks the role by value: 5 sets JPEG at quality 100 for compressBitmap; 6 an eight-slot Sp
     * buffer for readVarint with mode as a byte count from 0; 11 a long[32] for getLong, whose
     * bound is mode, so with mode at 0 every index is rejected until mode is raised; 15 a
     * SparseArray with a cursor of -1 for getFloorValue; any other value mode 1 and a one-element
     * list holding null.
     */
    public MultiTypeHelper(int value, boolean BooleanHelper) {
        switch (value) {
            case 5:
                this.payload = Bitmap.CompressFormat.JPEG;
                this.mode = 100;
                break;
            case 6:
                this.payload = new Sp(8);
                break;
            case 11:
                this.payload= new long[32];
                break;
            case 15:
                this.payload = new SparseArray<>();
                this.mode = -1;
                break;
            default:
                this.mode = 1;
                this.payload = Collections.singletonList(null);
        }
    }

    /**
     * Leaves payload null and mode 0, so b and u fetch the codec list lazily with mode 0, which is
     * MediaCodecList.REGULAR_CODECS.
     */
    public MultiTypeHelper() {
    }


    @Override
    public boolean f(String str, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return codecCapabilities.isFeatureRequired(str);
    }

    @Override
    public boolean c(String str, String mimeType, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return codecCapabilities.isFeatureSupported(str);
    }

    /**
     * The first call to b or u fetches the codec infos and caches them in payload; later calls
     * reuse the cached array.
     */
    @Override
    public int b() {
        if ((MediaCodecInfo[]) payload== null) {
            payload = new MediaCodecList(mode).getCodecInfos();
        }
        return ((MediaCodecInfo[]) payload).length;
    }

    @Override
    public MediaCodecInfo u(int value) {
        if (((MediaCodecInfo[]) payload) == null) {
            payload = new MediaCodecList(mode).getCodecInfos();
        }
        // An index outside the cached array throws ArrayIndexOutOfBoundsException.
        return ((MediaCodecInfo[]) payload)[value];
    }

    /**
     * Compresses with the format in payload at the quality in mode and releases the resource only
     * after all bytes are written, so the bitmap must not be used by the caller afterwards.
     */
    @Override
    public Resource compressBitmap(Resource resource, Options options) {
        ByteArrayOutputStream bytesArrayStream = new ByteArrayOutputStream();
        ((Bitmap) resource.get()).compress((Bitmap.CompressFormat) payload , mode, bytesArrayStream);
        resource.release();
        return new BytesResource(bytesArrayStream.toByteArray());
    }



    /**
     * With mode 200 the output is "params":{"firstline":{"code":200}, followed by the map's
     * entries as written by yc.e, and then the closing brace of params.
     */
    @Override
    public void g(JsonWriter jsonWriter) throws IOException {
        // The first endObject closes firstline, so yc.e writes the map into params, and the last
        // endObject closes params.
        jsonWriter.name("params").beginObject();
        jsonWriter.name("firstline").beginObject().name("code").value(mode);
        jsonWriter.endObject();
        yc.e(jsonWriter, (Map) payload);
        jsonWriter.endObject();
    }

    /**
     * Copies the collected DialogParams into a new AppDialog's controller and returns the dialog
     * without showing it.
     */
    public AppDialog buildDialog() {
        DialogParams dialogParams = (DialogParams) payload;
        AppDialog dialog = new AppDialog(dialogParams.context,mode);
        View customView = dialogParams.customView;
        DialogController dialogController = dialog.controller;
        // A custom view takes the place of the title and the icon, so those two are ignored when a
        // custom view is set.
        if (customView != null) {
            dialogController.customView = customView;
        } else {
            CharSequence title = dialogParams.title;
            if (title != null) {
                dialogController.title = title;
                TextView textView = dialogController.titleView;
                // The title is kept in the controller even when the title view does not exist yet.
                if (textView != null) {
                    textView.setText(title);
                }
            }
            Drawable drawable = dialogParams.icon;
            if (drawable != null) {
                dialogController.icon = drawable;
                ImageView imageView = dialogController.iconView;
                if (imageView != null) {
                    // The icon view is made visible only when an icon is actually set.
                    imageView.setVisibility(View.VISIBLE);
                    dialogController.iconView.setImageDrawable(drawable);
                }
            }
        }
        CharSequence message = dialogParams.message;
        if (message != null) {
            dialogController.message = message;
            TextView messageView = dialogController.messageView;
            if (messageView != null) {
                messageView.setText(message);
            }
        }
        CharSequence positiveText = dialogParams.positiveText;
        if (positiveText != null) {
            // The ids -1, -2 and -3 are DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE and
            // BUTTON_NEUTRAL; a button is added only when its text is set.
            dialogController.setButton(-1,positiveText,dialogParams.positiveListener);
        }
        CharSequence negativeText = dialogParams.negativeText;
        if (negativeText != null) {
            dialogController.setButton(-2,negativeText,dialogParams.negativeListener);
        }
        CharSequence neutralText = dialogParams.neutralText;
        if (neutralText != null) {
            dialogController.setButton(-3,neutralText,dialogParams.neutralListener);
        }
        // A list is built only when items or an adapter were supplied.
        if (!(dialogParams.items == null && dialogParams.adapter == null)) {
            int listLayout = dialogController.listLayout;
            AlertController.RecycleListView recycleListView = (AlertController.RecycleListView) dialogParams.inflater.inflate(listLayout, (ViewGroup) null);
            ListAdapter listAdapter;
            if (dialogParams.multiChoice) {
                CharSequence[] items = dialogParams.items;
                int multiChoiceLayout = dialogController.multiChoiceLayout;
                listAdapter = new MultiChoiceListener(dialogParams, dialogParams.context, multiChoiceLayout, items, recycleListView);
            } else {
                // Without multi-choice, a supplied adapter wins; otherwise a ChoiceAdapter over
                // the items uses the single-choice layout when singleChoice is set, else the
                // simple item layout.
                int itemLayout = dialogParams.singleChoice ? dialogController.singleChoiceLayout : dialogController.simpleItemLayout;
                listAdapter = dialogParams.adapter;
                if (listAdapter == null) listAdapter = new ChoiceAdapter(dialogParams.context, itemLayout, android.R.id.text1, dialogParams.items);
            }

            dialogController.listAdapter = listAdapter;
            dialogController.checkedItem = dialogParams.checkedItem;
            // itemClickListener takes precedence; itemSelectListener is attached only when no
            // click listener was set.
            if (dialogParams.itemClickListener != null) {
                recycleListView.setOnItemClickListener(new ButtonClickListener(dialogParams, dialogController));
            } else if (dialogParams.itemSelectListener != null) {
                recycleListView.setOnItemClickListener(new ListItemClickListener(dialogParams, recycleListView, dialogController));
            }
            // Choice modes 1 and 2 are ListView.CHOICE_MODE_SINGLE and CHOICE_MODE_MULTIPLE; a
            // plain list keeps the default mode.
            if (dialogParams.singleChoice) {
                recycleListView.setChoiceMode(1);
            } else if (dialogParams.multiChoice) {
                recycleListView.setChoiceMode(2);
            }
            dialogController.listView = recycleListView;
        }
        View view = dialogParams.view;
        if (view != null) {
            dialogController.view = view;
            // Marks the plain view as having no explicit spacing.
            dialogController.viewSpacingSpecified = false;
        }
        dialog.setCancelable(dialogParams.cancelable);
        // Outside-touch cancelling is turned on only for cancelable dialogs and is never
        // explicitly turned off here.
        if (dialogParams.cancelable) {
            dialog.setCanceledOnTouchOutside(true);
        }

        // Any earlier cancel listener is cleared; only the dismiss and key listeners come from the
        // params.
        dialog.setOnCancelListener((DialogInterface.OnCancelListener) null);
        dialog.setOnDismissListener(dialogParams.onDismiss);
        KeyListener keyListener = dialogParams.onKey;
        if (keyListener != null) {
            dialog.setOnKeyListener(keyListener);
        }
        return dialog;
    }

    /**
     * Only stores the button in the params; it appears once buildDialog runs.
     */
    public void setNegativeButton(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        DialogParams dialogParams = (DialogParams) payload;
        dialogParams.negativeText = charSequence;
        dialogParams.negativeListener = onClickListener;
    }

    public void setPositiveButton(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        DialogParams dialogParams = (DialogParams) payload;
        dialogParams.positiveText = charSequence;
        dialogParams.positiveListener = onClickListener;
    }

    /**
     * Also marks the list as single-choice, which decides the item layout and choice mode 1 in
     * buildDialog.
     */
    public void setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener onClickListener) {
        DialogParams dialogParams = (DialogParams) payload;
        dialogParams.items = items;
        dialogParams.itemClickListener = onClickListener;
        dialogParams.checkedItem = checkedItem;
        dialogParams.singleChoice = true;
    }

    /**
     * Returns the value whose key is the largest one not above key, keeping mode as a cursor
     * between calls so lookups near the last one move only a few steps; the first call starts from
     * index 0.
     */
    public Object getFloorValue(int key) {
        if (mode == -1) {
            mode = 0;
        }
        while (true) {
            int index = mode;
            // With keys 0, 10 and 20 and the cursor at 2, key 15 steps back to index 1 because 15
            // is below 20, then stays because 20 is above 15, and returns the value at key 10; a
            // key below every stored key returns the value at index 0.
            if (index <= 0 || key >= ((SparseArray) payload).keyAt(index)) {
                while (mode < ((SparseArray) payload).size() - 1 && key >= ((SparseArray) payload).keyAt(mode + 1)) {
                    mode++;
                }
                return ((SparseArray) payload).valueAt(mode);
            }
            mode--;
        }
    }

    /**
     * Lowercases each string with Locale.US, joins them with newlines and splits again, so a
     * string containing newlines counts as several lines and inputs made only of empty strings
     * yield zero lines and return the empty string.
     */
    public String computeHash(ArrayList arrayList) {
        StringBuilder sb = new StringBuilder();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            sb.append(((String) arrayList.get(i)).toLowerCase(Locale.US));
            sb.append('\n');
        }
        String[] split = sb.toString().split("\n");
        if (split.length == 0) {
            return "";
        }
        String str = "";

        ByteArrayOutputStream byteStream = new ByteArrayOutputStream(4096);
        Base64OutputStream base64OutputStream = new Base64OutputStream(byteStream, 10);
        // The queue capacity and the limit passed to each T call both come from mode.
        PriorityQueue<K4_2> priorityQueue = new PriorityQueue(this.mode, new oE(11));

            for (int lineIndex = 0; lineIndex < split.length; lineIndex++) {

                String[] tokens = t_2.E(split[lineIndex], false);
                if (tokens.length != 0) {
                    int arrSize = this.mode;
                    // A line of n tokens of six or more yields n-5 windows: the first is hashed
                    // with W, each later one is rolled; with 8 tokens the windows start at 0, 1
                    // and 2.
                    if (tokens.length >= 6) {
                        long hashWeight = t_2.W(6, tokens);
                        t_2.T(arrSize, hashWeight, t_2.z(tokens, 0, 6), 6, priorityQueue);
                        // Rolling hash over each window of six tokens
                        for (int start = 1; start < tokens.length - 5; start++) {
                            int hashPrevToken = t_2.d(tokens[start - 1]);
                            int hashCurToken = t_2.d(tokens[start + 5]);
                            String shingle = t_2.z(tokens, start, 6);
                            long power = t_2.e(16785407L, 5);
                            // Subtracts the outgoing token's term times the value from t_2.e,
                            // multiplies by the same multiplier and adds the incoming token's
                            // term, all reduced by the same modulus; adding the modulus first
                            // keeps the difference from going negative.
                            hashWeight = ((hashWeight + 1073807359L - (hashPrevToken + 2147483647L) % 1073807359L * power % 1073807359L) % 1073807359L * 16785407L % 1073807359L + (hashCurToken + 2147483647L) % 1073807359L) % 1073807359L;
                            t_2.T(arrSize, hashWeight, shingle, tokens.length, priorityQueue);
                        }
                    } else {
                        // A line shorter than six tokens is hashed once as a whole.
                        long hash = t_2.W(tokens.length, tokens);
                        t_2.T(arrSize, hash, t_2.z(tokens, 0, tokens.length), tokens.length, priorityQueue);
                    }
                }
            }
            // PriorityQueue's iterator follows heap order, not sorted order, so entries are
            // written in the order the heap stores them.
            Iterator<K4_2> it = priorityQueue.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                try {
                    // A write error stops the loop, so the output holds only the entries written
                    // before it.
                    base64OutputStream.write(((J4_2) payload).a1(it.next().b));
                } catch (IOException e) {
                    W9.q("Error while writing hash to byteStream", e);
                    break;
                }
            }
            try {
                // Closing the Base64 stream flushes its last partial group; it must happen before
                // byteStream is read or the tail would be missing.
                base64OutputStream.close();
            } catch (IOException e) {
                W9.q("HashManager: Unable to convert to Base64.", e);
            }
            try {
                byteStream.close();
                str = byteStream.toString();
            } catch (IOException e) {
                W9.q("HashManager: Unable to convert to Base64.", e);
            } catch (Throwable th) {
                throw th;
            }


        return str;
    }

    /**
     * Indexes are checked against mode, not against the array's length of 32.
     */
    public long getLong(int i) {
        if (i < 0 || i >= this.mode) {
            throw new IndexOutOfBoundsException(com.revenuecat.purchases.c.h("Invalid index ", i, this.mode, ", size is "));
        }
        return ((long[]) this.payload)[i];
    }
    /**
     * Reads a length-prefixed integer: the number of leading zero bits in the first byte gives how
     * many more bytes follow; a first byte of 0 returns Long.MIN_VALUE without reading more.
     */
    public long readVarint(v_2 extractorInput) throws IOException {
        int i = 0;
        extractorInput.B(((Sp) this.payload).a, 0, 1, false);
        int firstByte = ((Sp) this.payload).a[0] & 255;
        if (firstByte == 0) {
            return Long.MIN_VALUE;
        }
        int mask = 128;
        int extraBytes = 0;
        while ((firstByte & mask) == 0) {
            mask >>= 1;
            extraBytes++;
        }
        // The marker bit is cleared and the remaining bytes are appended big-endian; for bytes
        // 0x40 0x05 the mask stops at 0x40, one extra byte follows, and the value is 5.
        int value = firstByte & (~mask);
        extractorInput.B(((Sp) this.payload).a, 1, extraBytes, false);
        while (i < extraBytes) {
            i++;
            value = (value << 8) + (((Sp) this.payload).a[i] & 255);
        }
        // mode counts every byte consumed, marker byte included, so this example adds 2.
        this.mode += extraBytes + 1;
        return (long) value;
    }



    /**
     * On success sends the bytes from payload with the client from the task, carrying mode in the
     * request's b field, and returns TRUE; a failed task returns FALSE and sends nothing.
     */
    @Override
    public Object submitRequest(Result task) {
        if (task.isSuccessful()) {
            qr client = (qr) task.getValue();
            byte[] bytes = ((Z2_2) ((V2_2) payload).b()).e();
            N2_2 request = new N2_2(client, bytes);
            request.b = mode;
            request.b();
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }


    /**
     * Passes mode together with the string to b on the payload.
     */
    @Override
    public void r(Object obj) {
            ((kp) this.payload).b(this.mode, (String) obj);
    }


}
