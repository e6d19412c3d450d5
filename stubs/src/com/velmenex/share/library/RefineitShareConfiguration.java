// Stand-in for the velmenex share library's configuration (RefineitShareConfiguration): the app keys of the three share platforms, not kept.
package com.velmenex.share.library;

import android.content.Context;

public class RefineitShareConfiguration {
    public static class Builder {
        public Builder(Context context) {
        }

        public Builder configSina(String appKey, String secret) {
            return this;
        }

        public Builder configWeiChat(String appId, String secret) {
            return this;
        }

        public Builder configQQ(String appId, String secret) {
            return this;
        }

        public RefineitShareConfiguration build() {
            return new RefineitShareConfiguration();
        }
    }
}
