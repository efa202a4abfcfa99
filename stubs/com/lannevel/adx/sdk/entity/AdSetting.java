// Stand-in for the ad setting the maker's adx SDK gets from its server: per slot ("as"), its
// waterfall ("wf") of sources ("so"), each with the source id, its unit id ("si"), position, valid
// time and cpm.
package com.lannevel.adx.sdk.entity;

import java.util.ArrayList;
import java.util.List;

public class AdSetting {
    public final Data data = new Data();

    public static class Data {
        public final List<As> as = new ArrayList<>();

        public static class As {
            public final String slotId;
            public final Wf wf = new Wf();

            public As(String slotId) {
                this.slotId = slotId;
            }

            public static class Wf {
                public final List<So> so = new ArrayList<>();

                public static class So {
                    private final String id;
                    private final String si;
                    private final int pos;
                    private final long vt;
                    private final String cpm;

                    public So(String id, String si, int pos, long vt, String cpm) {
                        this.id = id;
                        this.si = si;
                        this.pos = pos;
                        this.vt = vt;
                        this.cpm = cpm;
                    }

                    public String getId() {
                        return id;
                    }

                    public String getSi() {
                        return si;
                    }

                    public int getPos() {
                        return pos;
                    }

                    public long getVt() {
                        return vt;
                    }

                    public String getCpm() {
                        return cpm;
                    }
                }
            }
        }
    }
}
