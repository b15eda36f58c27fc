/*
 * Produces a value from b(), chosen by the kind passed to the constructor. Kinds 0, 1 and 2 run
 * the same steps: they pass source to G1.a_2.a and, if the result is an androidx.lifecycle.i with
 * a non-null g(), return that value; otherwise they fall back to the owner's g(). Any other kind
 * treats owner as a Context and source as a Z.b_2, and returns a File under the application's
 * files directory named from source's a field.
 */
package app.ui;

import android.content.Context;

import androidx.lifecycle.Y;
import androidx.lifecycle.a0_2;

import app.animation.w_2;

import java.io.File;

public final class DataStoreLambda extends F3.i
        implements E3.a_2 {
    public final Object owner;
    public final Object source;
    /**
     * Selects the branch in b(); owner and source are cast to different types per branch, so they
     * must match the kind.
     */
    public final int kind;
    
    public DataStoreLambda(Object owner , int kind , Object source) {
        super(0);
        this.kind = kind;
        this.owner = owner;
        this.source = source;
    }
    
    @Override
    public final Object b()
    {
        androidx.lifecycle.i viewModelOwnerProvider;
        a0_2 viewModelOwner;
        Y factory;
        switch (kind) {
            case 0:
                viewModelOwner = G1.a_2.a((t3.c_2)this.source);
                if (viewModelOwner instanceof androidx.lifecycle.i)
                {
                    viewModelOwnerProvider = (androidx.lifecycle.i)viewModelOwner;
                }
                else
                {
                    viewModelOwnerProvider = null;
                }
                
                // Falls back to owner's g() both when the looked-up object is not an
                // androidx.lifecycle.i and when its g() returns null; owner must then be a w_2.
                if ((viewModelOwnerProvider == null || (factory = viewModelOwnerProvider.g()) == null)) {
                    factory = ((w_2)this.owner).g();
                }
                
                return factory;
            case 1:
                viewModelOwner = G1.a_2.a((t3.c_2)this.source);
                if (viewModelOwner instanceof androidx.lifecycle.i)
                {
                    viewModelOwnerProvider = (androidx.lifecycle.i)viewModelOwner;
                }
                else
                {
                    viewModelOwnerProvider = null;
                }
                
                if ((viewModelOwnerProvider == null || (factory = viewModelOwnerProvider.g()) == null)) {
                    factory = ((w_2)this.owner).g();
                }
                
                return factory;
            case 2:
                viewModelOwner = G1.a_2.a((t3.c_2)this.source);
                if (viewModelOwner instanceof androidx.lifecycle.i)
                {
                    viewModelOwnerProvider = (androidx.lifecycle.i)viewModelOwner;
                }
                else
                {
                    viewModelOwnerProvider = null;
                }
                
                if ((viewModelOwnerProvider == null || (factory = viewModelOwnerProvider.g()) == null)) {
                    factory = ((w_2)this.owner).g();
                }
                
                return factory;
            default:
                Context context = (Context)this.owner;
                F3.h_2.d(context, "applicationContext");
                String name = ((Z.b_2)this.source).a;
                F3.h_2.e(name, "name");
                final String fileName = F3.h_2.g(".preferences_pb" , name);
                F3.h_2.e(fileName, "fileName");
                // The directory comes from getApplicationContext() of the given context rather
                // than from the context itself.
                return new File(context.getApplicationContext().getFilesDir() , F3.h_2.g(fileName , "datastore/"));
        }
    }
}
