package com.alibaba.android.user.idl.services;

public class PhonebookIService {
}
