package com.rendarix.janu_status.services;

import android.app.PendingIntent;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pixplicity.easyprefs.library.Prefs;
import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.SplashActivity;

import app.api.ApiService;

import events.MessageEvent;
import events.ThreadEvent;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Push messages. A new token registers this device with the server once (its id is kept as
 * "device_id"); later tokens update that device. A message ("title", "body", and optionally the
 * "start_uri" it opens and the "thread" it was sent in) shows as a notification that opens the app
 * at its link, and tells the open conversation screens to reload.
 */
public class MessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(@NonNull String token) {
        syncToken(token);
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        final Map<String, String> data = message.getData();
        final Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtra("start_uri", data.get("start_uri"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        final int id = (int) System.currentTimeMillis();
        final PendingIntent open = PendingIntent.getActivity(this, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getString(R.string.notification_channel_id))
                .setSmallIcon(android.R.drawable.sym_action_chat)
                .setContentTitle(data.get("title"))
                .setContentText(data.get("body"))
                .setContentIntent(open)
                .setAutoCancel(true);
        NotificationManagerCompat.from(this).notify(id, builder.build());

        final String thread = data.get("thread");
        if (!TextUtils.isEmpty(thread)) {
            EventBus.getDefault().post(new ThreadEvent(Integer.parseInt(thread)));
            EventBus.getDefault().post(new MessageEvent());
        }
    }

    /** Registers this device with the push token, or gives the registered device the new token. */
    public static void syncToken(final String token) {
        final ApiService api = MainApplication.services.get(ApiService.class);
        final int device = Prefs.getInt("device_id", 0);
        final Call<ResponseBody> call = device == 0
                ? api.registerDevice("android", "fcm", token)
                : api.updateDevice(device, token);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!response.isSuccessful()) {
                    return;
                }
                if (device == 0) {
                    try {
                        final ObjectMapper mapper = MainApplication.services.get(ObjectMapper.class);
                        Prefs.putInt("device_id", mapper.readTree(response.body().string()).path("data").path("id").asInt());
                    } catch (IOException e) {
                        return;
                    }
                }
                Prefs.putLong("fcm_token_synced_at", System.currentTimeMillis());
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }
}
