/*
 * Iterator over a snapshot taken in the constructor: it drains the given iterator into a list,
 * walks that list and refuses removal.
 */
package com.mobile.xilibuy.common;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 只读迭代器。该迭代器获取迭代的数据发生在类{@link ReadOnlyIterator}的创建过程中。这些数据是一个拷贝，但不是深拷贝。
 */
public class ReadOnlyIterator implements Iterator
{

    private Iterator iterator = null;

    public ReadOnlyIterator(Iterator oriIterator) {
        List<Object> list = new LinkedList();

        // This uses up the source iterator. Later changes to the source collection do not reach
        // this iterator, although the element objects are shared.
        while (oriIterator.hasNext()) {
            list.add(oriIterator.next());
        }
        iterator = list.iterator();
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public Object next() {
        return iterator.next();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("This is a read-only iterator.");
    }
}
