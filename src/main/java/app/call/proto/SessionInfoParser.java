/*
 * Protobuf parser for CallProto.SessionInfo: parsePartialFrom builds it from the coded input via
 * its stream constructor; AbstractParser's parseFrom methods add the initialization check.
 */
package app.call.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;

public final class SessionInfoParser extends AbstractParser<CallProto.SessionInfo>{
    @Override
    public CallProto.SessionInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        return new CallProto.SessionInfo(input, extensionRegistry, null);
    }
}
