package com.xinqidian.adcommon.binding.command;

/**
 * An action taking the value a view hands over, run by a BindingCommand.
 */
public interface BindingConsumer<T> {
    void call(T t);
}
