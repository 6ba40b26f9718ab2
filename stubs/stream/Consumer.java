// Stand-in for RxJava's Consumer: takes each value a stream delivers.
package stream;

public interface Consumer {
    void accept(Object value) throws Exception;
}
