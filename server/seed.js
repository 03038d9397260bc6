// Loads data.json into the Parse server with the master key, one class at a time, for each class
// that does not exist yet. Rows are created in file order, so the last row is the newest. A value
// naming a PNG in images/ is uploaded and stored as a Parse File.
const fs = require('fs');
const path = require('path');
const config = require('./config.json');

const headers = { 'X-Parse-Application-Id': config.appId, 'X-Parse-Master-Key': config.masterKey };
const uploaded = {};

async function call(method, url, body, type) {
  const res = await fetch(config.serverURL + url, {
    method,
    headers: { ...headers, 'Content-Type': type || 'application/json' },
    body: type ? body : body && JSON.stringify(body),
  });
  return { status: res.status, json: await res.json() };
}

async function file(name) {
  if (!uploaded[name]) {
    const res = await call('POST', '/files/' + name, fs.readFileSync(path.join(__dirname, 'images', name)), 'image/png');
    uploaded[name] = { __type: 'File', name: res.json.name };
  }
  return uploaded[name];
}

async function main() {
  const data = require('./data.json');
  for (const className of Object.keys(data)) {
    if ((await call('GET', '/schemas/' + className)).status === 200) continue;
    for (const row of data[className]) {
      for (const key of Object.keys(row)) {
        if (typeof row[key] === 'string' && row[key].endsWith('.png')) row[key] = await file(row[key]);
      }
      const res = await call('POST', '/classes/' + className, row);
      if (res.status !== 201) throw new Error(className + ': ' + JSON.stringify(res.json));
      // A few ms apart, so that no two rows share an updatedAt.
      await new Promise((done) => setTimeout(done, 5));
    }
    console.log('loaded ' + data[className].length + ' rows into ' + className);
  }
}

main().catch((e) => { console.error(e); process.exit(1); });
