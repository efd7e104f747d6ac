package com.xinqidian.adcommon.binding.command;

/**
 * An action without an argument, run by a BindingCommand.
 */
public interface BindingAction {
    void call();
}
