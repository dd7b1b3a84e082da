/*
 * Provides two shared factories that build components from a container. Type 0 delegates to
 * TransportRegistrar.a. Any other type combines a set looked up in the container with a lazily
 * created shared jb.c_2 instance.
 */
package app.transport;

import com.google.firebase.datatransport.TransportRegistrar;

import java.util.Set;

import jb.b_2;
import jb.d;

import app.di3.c_2;
import app.di3.e_2;
import app.di3.r_2;
import app.di3.s_2;

public final class RegistrarComponentFactory implements e_2
{
    public static final RegistrarComponentFactory transportFactory = new RegistrarComponentFactory(0);
    public static final RegistrarComponentFactory heartBeatFactory = new RegistrarComponentFactory(1);

    public final int type;

    public RegistrarComponentFactory(int type)
    {
        this.type = type;
    }

    @Override
    public final Object b(c_2 container)
    {
        switch (type)
        {
            case 0: return TransportRegistrar.a(container);
            // Every type other than 0 takes this branch, not just the heartbeat factory's 1.
            default:
                var key = r_2.a(d.class);
                // The cast assumes the container is an s_2; any other container type causes a
                // ClassCastException.
                Set infos = ((s_2) container).d(key);
                // Lazily created shared instance, guarded by double-checked locking
                var registrar = jb.c_2.b;
                if (registrar == null)
                {
                    synchronized (jb.c_2.class)
                    {
                        // The field is read again under the lock, so two threads that both saw
                        // null create only one instance.
                        registrar = jb.c_2.b;
                        if (registrar == null)
                        {
                            registrar = new jb.c_2();
                            jb.c_2.b = registrar;
                        }
                    }
                }
                return new b_2(infos, registrar);
        }
    }
}
