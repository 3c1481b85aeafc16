// Stand-in for the Facebook SDK's LoginManager result callback (not served), under the machine-made name the
// recovered login code uses: hands a login result with no registered callback to the manager.
package com.facebook.login;

import android.content.Intent;

public final class m_2 implements com.facebook.internal.d_2.a_2 {
    private final n_2 manager;

    public m_2(n_2 manager) {
        this.manager = manager;
    }

    @Override
    public boolean a(int resultCode, Intent data) {
        return manager.onActivityResult(resultCode, data, null);
    }
}
