/*
 * Kotlin Function1 that sets line3 of the captured AddressDraft to its String argument, changing
 * that draft in place. It returns Unit; any non-String argument fails at the cast.
 */
package app.address;

import hh.AddressDraft;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class SetLine3Lambda extends Lambda implements Function1 {

    public final AddressDraft draft;

    public SetLine3Lambda(AddressDraft mailingAddressDraft) {
        super(1);
        this.draft = mailingAddressDraft;
    }


    @Override
    public Object invoke(Object obj) {
        String str = (String)obj;
        AddressDraft mailingAddressDraft = this.draft;
        mailingAddressDraft.line3 = str;
        return Unit.INSTANCE;
    }
}
