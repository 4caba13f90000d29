// Stand-in for the database library's CipherGenerator: makes the password of an encrypted database.
package com.alibaba.bee;

public interface CipherGenerator {

    String generate();
}
