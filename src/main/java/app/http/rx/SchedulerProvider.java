package app.http.rx;

import androidx.annotation.NonNull;

import u423c.u1241.u4463_2;
import u423c.u1241.u843.u1623.u1623_2;

public class SchedulerProvider {
    @NonNull

    public static <T> u4463_2<T, T> applySchedulers() {
        return upstream -> upstream
                .ᘣ(u423c.u1241.u2d96.u1623_2.䆋())
                .ࡃ(u1623_2.㴅());
    }

}
