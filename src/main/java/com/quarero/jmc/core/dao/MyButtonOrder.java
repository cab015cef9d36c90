package com.quarero.jmc.core.dao;

/**
 * Entity of the stored button order; only the row id is kept.
 */
public class MyButtonOrder {

    private Long id;

    public MyButtonOrder() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
