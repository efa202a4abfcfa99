// Stand-in helper shared by the ad SDK stand-ins (TT, GDT, KS, Noah and the adx SDK's SSP): not
// vendor code. It keeps the ads a test or the example books per unit id, and answers a load on
// the main looper with those ads, or with a no-fill error when none of the asked type is booked.
package standin;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class AdBook {
    public static final int NO_FILL = 20001;

    public interface Answer<T> {
        void onLoad(List<T> ads);

        void onError(int code, String message);
    }

    private final Map<String, List<Object>> booked = new HashMap<>();

    public synchronized void book(String unitId, Object ad) {
        List<Object> ads = booked.get(unitId);
        if (ads == null) {
            ads = new ArrayList<>();
            booked.put(unitId, ads);
        }
        ads.add(ad);
    }

    public synchronized void clear() {
        booked.clear();
    }

    /** Serves up to count booked ads of the type, each once. */
    public <T> void load(final Class<T> type, final String unitId, final int count, final Answer<T> answer) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<T> ads = take(type, unitId, count);
                if (ads.isEmpty()) {
                    answer.onError(NO_FILL, "no ad for " + unitId);
                } else {
                    answer.onLoad(ads);
                }
            }
        });
    }

    private synchronized <T> List<T> take(Class<T> type, String unitId, int count) {
        List<T> ads = new ArrayList<>();
        List<Object> kept = booked.get(unitId);
        if (kept != null) {
            for (Iterator<Object> it = kept.iterator(); it.hasNext() && ads.size() < count; ) {
                Object ad = it.next();
                if (type.isInstance(ad)) {
                    ads.add(type.cast(ad));
                    it.remove();
                }
            }
        }
        return ads;
    }
}
