// Stand-in for the platform's extension result holder: only the members this module calls.
package org.dalnovan.common.extension;

public class ExtensionResultHolder<T> {

    protected T result;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public ExtensionResultHolder<T> withResult(T result) {
        this.result = result;
        return this;
    }
}
