/*
 * Returns from b() a value derived from source, picked by kind. Kind 0 returns e() of source's
 * value, and kinds 2 and 4 return e() of G1.a_2.a(source). Kind 1, kind 3 and every other kind
 * return a() of source's value when that value is an androidx.lifecycle.i, else j0.a_2.b.
 * source.getValue() is read afresh on each call.
 */
package app.ui;

import androidx.lifecycle.a0_2;

public final class StoreOwnerLambda extends F3.i
        implements E3.a_2 {
    public final t3.c_2 source;
    public final int kind;
    
    public StoreOwnerLambda(t3.c_2 source , int kind) {
        super(0);
        this.kind = kind;
        this.source = source;
    }
    
    @Override
    public final Object b()
    {
        androidx.lifecycle.i provider;
        switch (kind) {
            case 0:
                return ((a0_2)this.source.getValue()).e();
            case 1:
                a0_2 firstOwner = (a0_2)this.source.getValue();
                if (firstOwner instanceof androidx.lifecycle.i)
                {
                    provider = (androidx.lifecycle.i)firstOwner;
                }
                else
                {
                    provider = null;
                }
                
                // The fallback j0.a_2.b covers values that are not an androidx.lifecycle.i; the
                // same rule repeats in case 3 and the default case.
                if (provider == null) {
                    return j0.a_2.b;
                }
                
                return provider.a();
            case 2:
                return G1.a_2.a(source).e();
            case 3:
                a0_2 secondOwner = (a0_2)this.source.getValue();
                provider = null;
                if (secondOwner instanceof androidx.lifecycle.i)
                {
                    provider = (androidx.lifecycle.i)secondOwner;
                }
                
                if (provider == null) {
                    return j0.a_2.b;
                }
                
                return provider.a();
            case 4:
                return G1.a_2.a(source).e();
            default:
                a0_2 thirdOwner = (a0_2)this.source.getValue();
                provider = null;
                if (thirdOwner instanceof androidx.lifecycle.i)
                {
                    provider = (androidx.lifecycle.i)thirdOwner;
                }
                
                if (provider == null) {
                    return j0.a_2.b;
                }
                
                return provider.a();
        }
    }
}
