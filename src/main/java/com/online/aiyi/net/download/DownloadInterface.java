/*
 * Binder interface with one call, addNewDownload, written in the form aidl generates. A client
 * gets a DownloadInterface through Stub.asInterface. In another process its Proxy writes the bean
 * into a Parcel and transacts. Stub.onTransact in the service reads the bean back, calls the
 * service's addNewDownload, then writes the bean into the reply. The Proxy reads that reply into
 * the caller's object, so the bean acts as an in-out argument.
 */
package com.online.aiyi.net.download;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DownloadInterface extends IInterface {
    abstract class Stub extends Binder implements DownloadInterface {
        private static final String DESCRIPTOR = "com.online.aiyi.net.download.DownloadInterface";
        /**
         * Transaction code that both Proxy.transact and onTransact must use for addNewDownload.
         */
        static final int ADD_NEW_DOWNLOAD_CODE = 1;

        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface return it to
            // same-process callers, so they skip parceling.
            this.attachInterface(this, "com.online.aiyi.net.download.DownloadInterface");
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query with the same string the token checks
                // use.
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.online.aiyi.net.download.DownloadInterface");
                    return true;
                case ADD_NEW_DOWNLOAD_CODE:
                    // Throws SecurityException unless the caller wrote this descriptor as its
                    // interface token.
                    data.enforceInterface("com.online.aiyi.net.download.DownloadInterface");
                    DownloadBean _arg0;
                    // A leading int flags whether a bean follows: 0 means null, anything else
                    // means CREATOR reads one.
                    if (0 != data.readInt()) {
                        _arg0 = (DownloadBean) DownloadBean.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }

                    this.addNewDownload(_arg0);
                    reply.writeNoException();
                    // Sends the possibly changed bean back, with the same 1/0 null flag, so the
                    // Proxy can refresh the caller's copy; 1 is PARCELABLE_WRITE_RETURN_VALUE.
                    if (_arg0 != null) {
                        reply.writeInt(1);
                        _arg0.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public static DownloadInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.online.aiyi.net.download.DownloadInterface");
                // Same-process callers get the Stub itself; any other IBinder is wrapped in a
                // Proxy that marshals calls.
                return (DownloadInterface) (iin != null && iin instanceof DownloadInterface ? (DownloadInterface) iin : new Proxy(obj));
            }
        }

        private static class Proxy implements DownloadInterface {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.online.aiyi.net.download.DownloadInterface";
            }

            public void addNewDownload(DownloadBean downloadRequest) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.online.aiyi.net.download.DownloadInterface");
                    if (downloadRequest != null) {
                        _data.writeInt(1);
                        downloadRequest.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // Flags 0 makes this a two-way call that blocks until the service writes its
                    // reply.
                    this.mRemote.transact(ADD_NEW_DOWNLOAD_CODE, _data, _reply, 0);
                    // Rethrows on this side an exception the service wrote instead of
                    // writeNoException.
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        // A nonzero flag means the service returned the bean, and this overwrites
                        // the caller's object with the returned state.
                        downloadRequest.readFromParcel(_reply);
                    }
                } finally {
                    // Both parcels come from Parcel.obtain's pool and are returned here even when
                    // transact throws.
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }
    }

    void addNewDownload(DownloadBean bean) throws RemoteException;
}
