/*
 * Stand-in for ARouter's ISyringe: the type of the generated <Class>$$ARouter$$Autowired
 * injectors, which copy a screen's intent extras into its @Autowired fields.
 */
package com.alibaba.android.arouter.facade.template;

public interface ISyringe {

    void inject(Object target);
}
